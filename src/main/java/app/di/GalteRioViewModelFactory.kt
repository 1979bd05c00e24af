/*
 * Koin factory that makes five use-case lookups and one args lookup and passes the results to
 * GalteRioViewModel in the same order. Each lookup is by class with no qualifier, so the first
 * type without a definition makes Koin throw and stops the build.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.galterio.GalteRioViewModel
import app.galterio.GalteRioViewModelArgs
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.DeleteAccountUseCase as SetPreferredCityUseCase
import app.film.usecase.GetFilterCinemasUseCase
import app.film.usecase.GetFilterExperiencesUseCase
import user.usecases.GetCurrentUserUseCase

class GalteRioViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val observeCurrentUserUseCase: ObserveCurrentUserUseCase = scope.get(ObserveCurrentUserUseCase::class, null, null)
        // SetPreferredCityUseCase is the import alias of DeleteAccountUseCase. This line therefore
        // resolves the DeleteAccountUseCase definition, which becomes the second constructor
        // argument.
        val setPreferredCityUseCase: SetPreferredCityUseCase = scope.get(SetPreferredCityUseCase::class, null, null)
        val getFilterCinemasUseCase: GetFilterCinemasUseCase = scope.get(GetFilterCinemasUseCase::class, null, null)
        val getFilterExperiencesUseCase: GetFilterExperiencesUseCase = scope.get(GetFilterExperiencesUseCase::class, null, null)
        // The filter args are resolved from the scope rather than built here, so a
        // GalteRioViewModelArgs definition must exist before this view model is requested.
        val galteRioArgs: GalteRioViewModelArgs = scope.get(GalteRioViewModelArgs::class, null, null)
        val getCurrentUserUseCase: GetCurrentUserUseCase = scope.get(GetCurrentUserUseCase::class, null, null)
        return GalteRioViewModel(observeCurrentUserUseCase, setPreferredCityUseCase, getFilterCinemasUseCase, getFilterExperiencesUseCase, galteRioArgs, getCurrentUserUseCase)
    }
}
