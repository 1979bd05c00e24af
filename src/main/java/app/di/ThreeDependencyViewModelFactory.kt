/*
 * Builds an ApplyOfferViewModel from an offer-verification use case, a current-user use case and
 * its Args object, each fetched by class from the Koin scope in constructor order.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import apply.offer.ApplyOfferViewModel
import apply.offer.ApplyOfferViewModelArgs
import offers.usecases.VerifyOfferUseCase
import user.usecases.GetCurrentUserUseCase

class ThreeDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ApplyOfferViewModel( scope.get(VerifyOfferUseCase::class, null, null) ,scope.get(GetCurrentUserUseCase::class, null, null) ,scope.get(ApplyOfferViewModelArgs::class, null, null));
}
