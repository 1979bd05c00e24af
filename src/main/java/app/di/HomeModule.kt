package app.di

import app.notification3.DeleteNotificationUseCase
import app.notification3.GetNotificationFlowUseCase
import app.notification3.GetNotificationsUseCase
import app.notification3.GetUnReadNotificationCountUseCase
import app.notification3.MarkNotificationAsReadByTemplateIdUseCase
import app.notification3.MarkNotificationAsReadUseCase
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
        factoryOf(::GetShowTimesFilmsListUseCase)
        factoryOf(::GetShowTimesDatesUseCase)
        factoryOf(::GetCinemaExperiencesUseCase)
        factoryOf(::GetExperienceDetailsUseCase)
        factoryOf(::GetExperiencesUseCase)
        factoryOf(::GetNotificationsUseCase)
        factoryOf(::DeleteNotificationUseCase)
        factoryOf(::GetNotificationFlowUseCase)
        factoryOf(::GetUnReadNotificationCountUseCase)
        factoryOf(::MarkNotificationAsReadUseCase)
        factoryOf(::MarkNotificationAsReadByTemplateIdUseCase)
    }
}
