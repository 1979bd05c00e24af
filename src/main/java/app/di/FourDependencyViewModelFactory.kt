/*
 * Builds an ExperiencesViewModel from four use cases looked up by type in the given Koin scope;
 * the class doubles as the definition function Koin calls.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.experiences.ExperiencesViewModel
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase
import usecase.GetExperiencesUseCase
import usecase.GetSettingValueUseCase

class FourDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  /**
   * The order of the gets mirrors the constructor order, and params is ignored.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ExperiencesViewModel( scope.get(ObserveCurrentUserUseCase::class, null, null) ,scope.get(DeleteAccountUseCase::class, null, null) ,scope.get(GetSettingValueUseCase::class, null, null) ,scope.get(GetExperiencesUseCase::class, null, null));
}
