package app.di

import androidx.lifecycle.ViewModel
import app.velvelix.CreditCardBottomSheetViewModel
import app.velvelix.CreditCardBottomSheetViewModelArgs
import app.payment.creditcard.AddCreditCardUseCase
import app.payment.creditcard.CheckIfMadaCardUseCase
import app.payment.creditcard.EditCreditCardUseCase
import app.payment.creditcard.GetCreditCardTokenForGuestUserUseCase

class FiveDependencyViewModelFactoryB : (w10.a, t10.a) -> ViewModel {
  /**
   * CreditCardBottomSheetViewModelArgs is requested last, after the four card use cases. The
   * arguments are positional, so this sequence must match the constructor's parameter order.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = CreditCardBottomSheetViewModel( scope.e(AddCreditCardUseCase::class, null, null) ,scope.e(GetCreditCardTokenForGuestUserUseCase::class, null, null) ,scope.e(EditCreditCardUseCase::class, null, null) ,scope.e(CheckIfMadaCardUseCase::class, null, null) ,scope.e(CreditCardBottomSheetViewModelArgs::class, null, null));
}
