/*
 * Builds a PersonalInformationViewModel whose single dependency, the phone-status use case, is
 * resolved by type from the Koin scope, while params is left unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.personalinformation.PersonalInformationViewModel
import user.usecases.GetPhoneStatusUseCase

class OneDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = PersonalInformationViewModel( scope.get(GetPhoneStatusUseCase::class, null, null));
}
