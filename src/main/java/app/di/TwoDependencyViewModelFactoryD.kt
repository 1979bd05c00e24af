package app.di

import androidx.lifecycle.ViewModel
import app.changeemail.RequestChangeEmailViewModel
import user.usecases.ActionFlowUseCase
import user.usecases.UserSessionUseCase

class TwoDependencyViewModelFactoryD : (w10.a, t10.a) -> ViewModel {
  /**
   * The session use case goes first and the action-flow use case second, following
   * RequestChangeEmailViewModel's parameter order.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = RequestChangeEmailViewModel( scope.e(UserSessionUseCase::class, null, null) ,scope.e(ActionFlowUseCase::class, null, null));
}
