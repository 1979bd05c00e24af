/*
 * Builds a FilmDetailsViewModel from five film or offer use cases, the current user, phone status
 * and FilmDetailsArgs, resolving each by type from the scope in constructor order.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.filmdetails.FilmDetailsArgs
import app.filmdetails.FilmDetailsViewModel
import app.film.usecase.FilmRemindMeUseCase
import app.film.usecase.GetFilmCinemasUseCase
import app.film.usecase.GetFilmShowtimesUseCase
import app.film.usecase.RemoveFilmReminderUseCase
import offers.usecases.CheckFilmOfferUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.GetPhoneStatusUseCase
import user.usecases.GetCurrentUserUseCase as Ticket

class StoreViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Ticket is an import alias for GetCurrentUserUseCase, so that lookup resolves the
     * current-user definition. params is not consulted for FilmDetailsArgs either.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = FilmDetailsViewModel(
            scope.get<GetFilmShowtimesUseCase>(),
            scope.get<FilmRemindMeUseCase>(),
            scope.get<RemoveFilmReminderUseCase>(),
            scope.get<GetFilmCinemasUseCase>(),
            scope.get<CheckFilmOfferUseCase>(),
            scope.get<Ticket>(),
            scope.get<GetPhoneStatusUseCase>(),
            scope.get<FilmDetailsArgs>(),
        )
}
