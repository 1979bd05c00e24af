/*
 * Koin factory that takes GetCinemasUseCase and ObserveCurrentUserUseCase from the scope, each by
 * class with no qualifier, and hands both to CinemasViewModel.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cinemas.ui.CinemasViewModel
import app.cinema.usecase.GetCinemasUseCase
import user.usecases.ObserveCurrentUserUseCase

class CinemasViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getCinemasUseCase: GetCinemasUseCase = scope.get(GetCinemasUseCase::class, null, null)
        val observeCurrentUserUseCase: ObserveCurrentUserUseCase = scope.get(ObserveCurrentUserUseCase::class, null, null)
        // Both lookups finish before the constructor runs. If either definition is missing, Koin
        // throws and no view model is created.
        return CinemasViewModel(getCinemasUseCase, observeCurrentUserUseCase)
    }
}
