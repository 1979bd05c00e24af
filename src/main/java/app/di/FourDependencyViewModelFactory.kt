package app.di

import androidx.lifecycle.ViewModel
import app.experiences.ExperiencesViewModel
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveCurrentUserUseCase
import usecase.GetExperiencesUseCase
import usecase.GetSettingValueUseCase

class FourDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * Each call builds a new ExperiencesViewModel from four scope lookups in constructor order: user
   * observer, account deletion, setting value, then experiences.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = ExperiencesViewModel( scope.e(ObserveCurrentUserUseCase::class, null, null) ,scope.e(DeleteAccountUseCase::class, null, null) ,scope.e(GetSettingValueUseCase::class, null, null) ,scope.e(GetExperiencesUseCase::class, null, null));
}
