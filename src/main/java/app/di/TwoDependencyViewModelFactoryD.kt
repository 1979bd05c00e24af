/*
 * Builds a RequestChangeEmailViewModel from the user-session and action-flow use cases, resolved
 * by class with no qualifier; Koin throws if either has no definition.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.changeemail.RequestChangeEmailViewModel
import user.usecases.ActionFlowUseCase
import user.usecases.UserSessionUseCase

class TwoDependencyViewModelFactoryD : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = RequestChangeEmailViewModel( scope.get(UserSessionUseCase::class, null, null) ,scope.get(ActionFlowUseCase::class, null, null));
}
