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
import app.film.usecase.AddRecentlySearchedUseCase
import app.film.usecase.ClearRecentlySearchedUseCase
import app.film.usecase.FilmRemindMeUseCase
import app.film.usecase.GetFilmCinemasUseCase
import app.film.usecase.GetFilmRemindersUseCase
import app.film.usecase.GetFilmShowtimesUseCase
import app.film.usecase.GetFilmsListUseCase
import app.film.usecase.GetFilterCinemasUseCase
import app.film.usecase.GetFilterExperiencesUseCase
import app.film.usecase.GetFilteredFilmsUseCase
import app.film.usecase.GetFinderCinemasUseCase
import app.film.usecase.GetFinderExperiencesUseCase
import app.film.usecase.GetFinderFilmCinemasUseCase
import app.film.usecase.GetFinderResultsUseCase
import app.film.usecase.GetFinderSearchResultsUseCase
import app.film.usecase.GetFinderTotalResultCountUseCase
import app.film.usecase.GetRecentlySearchedUseCase
import app.film.usecase.RemoveFilmReminderUseCase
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
        factoryOf(::GetNotificationsUseCase)
        factoryOf(::DeleteNotificationUseCase)
        factoryOf(::GetNotificationFlowUseCase)
        factoryOf(::GetUnReadNotificationCountUseCase)
        factoryOf(::MarkNotificationAsReadUseCase)
        factoryOf(::MarkNotificationAsReadByTemplateIdUseCase)
        factoryOf(::AddRecentlySearchedUseCase)
        factoryOf(::ClearRecentlySearchedUseCase)
        factoryOf(::FilmRemindMeUseCase)
        factoryOf(::GetFilmCinemasUseCase)
        factoryOf(::GetFilmRemindersUseCase)
        factoryOf(::GetFilmShowtimesUseCase)
        factoryOf(::GetFilmsListUseCase)
        factoryOf(::GetFilterCinemasUseCase)
        factoryOf(::GetFilterExperiencesUseCase)
        factoryOf(::GetFilteredFilmsUseCase)
        factoryOf(::GetFinderCinemasUseCase)
        factoryOf(::GetFinderExperiencesUseCase)
        factoryOf(::GetFinderFilmCinemasUseCase)
        factoryOf(::GetFinderResultsUseCase)
        factoryOf(::GetFinderSearchResultsUseCase)
        factoryOf(::GetFinderTotalResultCountUseCase)
        factoryOf(::GetRecentlySearchedUseCase)
        factoryOf(::RemoveFilmReminderUseCase)
    }
}
