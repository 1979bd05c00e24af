package app.di

import androidx.lifecycle.ViewModel
import app.personalinformation.PersonalInformationViewModel
import user.usecases.GetPhoneStatusUseCase

class OneDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * Each call builds a new PersonalInformationViewModel from a single scope lookup.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = PersonalInformationViewModel( scope.e(GetPhoneStatusUseCase::class, null, null));
}
