/*
 * Builds ShowTimesViewModel from five use cases, all looked up in the scope by class with no
 * qualifier. They are passed in lookup order: current user, the aliased DeleteAccountUseCase,
 * cinemas, show time dates and show time films.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import showtimes.ShowTimesViewModel
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.DeleteAccountUseCase as SetPreferredCityUseCase
import app.cinema.usecase.GetCinemasUseCase
import showtimes2.GetShowTimesDatesUseCase
import showtimes2.GetShowTimesFilmsListUseCase

class ShowTimesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val observeCurrentUserUseCase: ObserveCurrentUserUseCase = scope.get(ObserveCurrentUserUseCase::class, null, null)
        // SetPreferredCityUseCase is the import alias of DeleteAccountUseCase, so the lookup key
        // here is DeleteAccountUseCase. The GalteRio factory uses the same alias.
        val setPreferredCityUseCase: SetPreferredCityUseCase = scope.get(SetPreferredCityUseCase::class, null, null)
        val getCinemasUseCase: GetCinemasUseCase = scope.get(GetCinemasUseCase::class, null, null)
        val getShowTimesDatesUseCase: GetShowTimesDatesUseCase = scope.get(GetShowTimesDatesUseCase::class, null, null)
        val getShowTimesFilmsListUseCase: GetShowTimesFilmsListUseCase = scope.get(GetShowTimesFilmsListUseCase::class, null, null)
        return ShowTimesViewModel(observeCurrentUserUseCase, setPreferredCityUseCase, getCinemasUseCase, getShowTimesDatesUseCase, getShowTimesFilmsListUseCase)
    }
}
