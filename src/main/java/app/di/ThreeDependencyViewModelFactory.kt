package app.di

import androidx.lifecycle.ViewModel
import apply.offer.ApplyOfferViewModel
import apply.offer.ApplyOfferViewModelArgs
import offers.usecases.VerifyOfferUseCase
import user.usecases.GetCurrentUserUseCase

class ThreeDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * ApplyOfferViewModelArgs is requested by class from scope, like the use cases, and is passed
   * last.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = ApplyOfferViewModel( scope.e(VerifyOfferUseCase::class, null, null) ,scope.e(GetCurrentUserUseCase::class, null, null) ,scope.e(ApplyOfferViewModelArgs::class, null, null));
}
