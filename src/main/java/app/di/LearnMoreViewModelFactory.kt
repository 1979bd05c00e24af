/*
 * Koin factory that resolves GetSettingsUseCase from the scope by class, with no qualifier, and
 * builds LearnMoreViewModel with it as the sole constructor argument.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.learnmore.LearnMoreViewModel
import app.profile.usecase.GetSettingsUseCase

class LearnMoreViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getSettingsUseCase: GetSettingsUseCase = scope.get(GetSettingsUseCase::class, null, null)
        return LearnMoreViewModel(getSettingsUseCase)
    }
}
