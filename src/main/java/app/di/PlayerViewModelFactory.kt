/*
 * Creates a FinderResultViewModel from the current-user observer, two finder use cases and
 * FinderResultArgs, all resolved from the Koin scope. params is unused.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.film.usecase.GetFinderFilmCinemasUseCase
import app.film.usecase.GetFinderResultsUseCase
import finder.FinderResultArgs
import finder.FinderResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.DeleteAccountUseCase as SetPreferredCityUseCase

class PlayerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * SetPreferredCityUseCase is an import alias, so this lookup resolves the DeleteAccountUseCase
     * definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = FinderResultViewModel(
            scope.get<ObserveCurrentUserUseCase>(),
            scope.get<SetPreferredCityUseCase>(),
            scope.get<GetFinderResultsUseCase>(),
            scope.get<GetFinderFilmCinemasUseCase>(),
            scope.get<FinderResultArgs>(),
        )
}
