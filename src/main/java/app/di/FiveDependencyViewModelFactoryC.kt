/*
 * Creates an EditProfileViewModel by resolving five user and profile use cases from a Koin scope
 * and handing them to its constructor in order.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.editprofile.EditProfileViewModel
import app.items.GetItemsUseCase
import user.usecases.FetchUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveCompleteProfileUseCase
import user.usecases.ObserveSessionUseCase

class FiveDependencyViewModelFactoryC : (Scope, ParametersHolder) -> ViewModel {
  /**
   * No arguments object is fetched here and params goes unused, so every constructor input comes
   * from scope.get.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = EditProfileViewModel( scope.get(GetPhoneStatusUseCase::class, null, null) ,scope.get(FetchUserUseCase::class, null, null) ,scope.get(GetItemsUseCase::class, null, null) ,scope.get(ObserveCompleteProfileUseCase::class, null, null) ,scope.get(ObserveSessionUseCase::class, null, null));
}
