/*
 * Builds a CreditCardBottomSheetViewModel from four credit-card use cases and its arguments
 * object, all resolved by class from the supplied Koin scope with no qualifier.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.velvelix.CreditCardBottomSheetViewModel
import app.velvelix.CreditCardBottomSheetViewModelArgs
import app.payment.creditcard.AddCreditCardUseCase
import app.payment.creditcard.CheckIfMadaCardUseCase
import app.payment.creditcard.EditCreditCardUseCase
import app.payment.creditcard.GetCreditCardTokenForGuestUserUseCase

class FiveDependencyViewModelFactoryB : (Scope, ParametersHolder) -> ViewModel {
  /**
   * Here the Args object comes last; the positional order must keep matching the constructor, and
   * a missing definition makes scope.get throw.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = CreditCardBottomSheetViewModel( scope.get(AddCreditCardUseCase::class, null, null) ,scope.get(GetCreditCardTokenForGuestUserUseCase::class, null, null) ,scope.get(EditCreditCardUseCase::class, null, null) ,scope.get(CheckIfMadaCardUseCase::class, null, null) ,scope.get(CreditCardBottomSheetViewModelArgs::class, null, null));
}
