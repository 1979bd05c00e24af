package app.di

import app.banners.usecase.GetBannersUseCase
import app.cinema.usecase.GetCinemaDetailsUseCase
import app.cinema.usecase.GetCinemasUseCase
import offers.usecases.CheckFilmOfferUseCase
import offers.usecases.GetOfferDetailsUseCase
import offers.usecases.GetOfferFilmsSessionsUseCase
import offers.usecases.GetTokenUseCase
import offers.usecases.VerifyOfferUseCase
import showtimes2.GetShowTimesDatesUseCase
import showtimes2.GetShowTimesFilmsListUseCase
import usecase.GetCinemaExperiencesUseCase
import usecase.GetExperienceDetailsUseCase
import usecase.GetExperiencesUseCase
import offers.usecases.GetOffersListUseCase
import app.film.usecase.GetOfferFilmsUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Use cases of the main shell and its tabs: home, films, cinemas, experiences, offers, show times.
 */
object HomeModule {
    fun module() = module {
        factoryOf(::GetCinemasUseCase)
        factoryOf(::GetCinemaDetailsUseCase)
        factoryOf(::GetBannersUseCase)
        factoryOf(::VerifyOfferUseCase)
        factoryOf(::CheckFilmOfferUseCase)
        factoryOf(::GetOfferDetailsUseCase)
        factoryOf(::GetTokenUseCase)
        factoryOf(::GetOfferFilmsSessionsUseCase)
        factoryOf(::GetOffersListUseCase)
        factoryOf(::GetOfferFilmsUseCase)
        factoryOf(::GetShowTimesFilmsListUseCase)
        factoryOf(::GetShowTimesDatesUseCase)
        factoryOf(::GetCinemaExperiencesUseCase)
        factoryOf(::GetExperienceDetailsUseCase)
        factoryOf(::GetExperiencesUseCase)
    }
}
