/*
 * Creates CinemaDetailsViewModel from two scope lookups, one for GetCinemaDetailsUseCase and one
 * for an Int.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import cinema.details.CinemaDetailsViewModel
import app.cinema.usecase.GetCinemaDetailsUseCase

class CinemaDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getCinemaDetailsUseCase: GetCinemaDetailsUseCase = scope.get(GetCinemaDetailsUseCase::class, null, null)
        // The Int is found by type alone, so the value passed is whichever unqualified Int
        // definition the scope holds.
        val intValue: Int = scope.get(Int::class, null, null)
        return CinemaDetailsViewModel(getCinemaDetailsUseCase, intValue)
    }
}
