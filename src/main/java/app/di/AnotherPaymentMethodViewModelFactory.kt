/*
 * Builds AnotherPaymentMethodViewModel for Koin. Invoke looks up three use cases and the screen's
 * AnotherPaymentMethodArgs in the given scope, each by class with no qualifier, then passes them
 * to the constructor.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import booking.anothermethod.AnotherPaymentMethodViewModel
import booking.anothermethod.AnotherPaymentMethodArgs
import app.payment.creditcard.GetCreditCardsUseCase
import app.verification.SendStcVerificationCodeUseCase
import app.menu.usecase.PayOrderUseCase

class AnotherPaymentMethodViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getCreditCardsUseCase: GetCreditCardsUseCase = scope.get(GetCreditCardsUseCase::class, null, null)
        val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase = scope.get(SendStcVerificationCodeUseCase::class, null, null)
        val payOrderUseCase: PayOrderUseCase = scope.get(PayOrderUseCase::class, null, null)
        // The args are looked up in the scope just like the use cases. An AnotherPaymentMethodArgs
        // definition must be reachable from this scope, or Koin throws here and no view model is
        // made.
        val anotherPaymentMethodArgs: AnotherPaymentMethodArgs = scope.get(AnotherPaymentMethodArgs::class, null, null)
        // The arguments are positional: cards, verification code, pay order, then the screen's args.
        return AnotherPaymentMethodViewModel(getCreditCardsUseCase, sendStcVerificationCodeUseCase, payOrderUseCase, anotherPaymentMethodArgs)
    }
}
