package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.experience_details.ExperienceDetailsViewModelArgs
import app.experience_details.ExperienceDetailsViewModel
import usecase.GetExperienceDetailsUseCase

class TwoDependencyViewModelFactoryC : (Scope, ParametersHolder) -> ViewModel {
  /**
   * ExperienceDetailsViewModelArgs is requested by class after the details use case and becomes the second
   * constructor argument.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ExperienceDetailsViewModel( scope.get(GetExperienceDetailsUseCase::class, null, null) ,scope.get(ExperienceDetailsViewModelArgs::class, null, null));
}
