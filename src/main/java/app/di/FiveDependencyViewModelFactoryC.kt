package app.di

import androidx.lifecycle.ViewModel
import app.editprofile.EditProfileViewModel
import app.items.GetItemsUseCase
import user.usecases.FetchUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveCompleteProfileUseCase
import user.usecases.ObserveSessionUseCase

class FiveDependencyViewModelFactoryC : (w10.a, t10.a) -> ViewModel {
  /**
   * Five scope lookups go positionally into EditProfileViewModel, with phone status first and
   * session observation last, as the constructor expects.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = EditProfileViewModel( scope.e(GetPhoneStatusUseCase::class, null, null) ,scope.e(FetchUserUseCase::class, null, null) ,scope.e(GetItemsUseCase::class, null, null) ,scope.e(ObserveCompleteProfileUseCase::class, null, null) ,scope.e(ObserveSessionUseCase::class, null, null));
}
