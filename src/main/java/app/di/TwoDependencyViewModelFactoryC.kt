package app.di

import androidx.lifecycle.ViewModel
import app.experience_details.ExperienceDetailsArgs
import app.experience_details.ExperienceDetailsViewModel
import usecase.GetExperienceDetailsUseCase

class TwoDependencyViewModelFactoryC : (w10.a, t10.a) -> ViewModel {
  /**
   * ExperienceDetailsArgs is requested by class after the details use case and becomes the second
   * constructor argument.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = ExperienceDetailsViewModel( scope.e(GetExperienceDetailsUseCase::class, null, null) ,scope.e(ExperienceDetailsArgs::class, null, null));
}
