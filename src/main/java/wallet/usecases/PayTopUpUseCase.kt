/*
 * Starts a top-up payment by translating the local Cinema choice into the payment module's
 * PaymentMethod and calling the repository's single payTopUp. Both branches forward the amount,
 * the top-up id, and device details such as user agent, timezone offset and screen size. Each
 * branch also nulls the fields that belong to the other method, so card data is never sent with an
 * STC payment and STC data is never sent with a card payment.
 */
package wallet.usecases

import app.pagination.Resource
import app.wallet2.PayTopUp
import kotlinx.coroutines.flow.Flow
import payment6.PaymentMethod
import wallet.WalletRepository

class PayTopUpUseCase(
    private val repository: WalletRepository
) {
    suspend operator fun invoke(params: PayTopUpUseCaseUseCaseParams): Flow<Resource<PayTopUp>> {
        // The when is exhaustive over Cinema, so adding an enum value forces a new branch here.
        return when (params.paymentMethod) {
            Cinema.Card -> repository.payTopUp(
                topUpId = params.topUpId,
                amount = params.amount,
                cardId = params.cardId,
                paymentMethod = PaymentMethod.Card,
                cvv = params.cvv,
                userAgent = params.userAgent,
                timezoneOffset = params.timezoneOffset,
                screenWidth = params.screenWidth,
                screenHeight = params.screenHeight,
                stcOtpVerificationCode = null,
                stcPaymentToken = null,
            )

            // Card id and CVV are dropped even if they are set; only the STC OTP code and payment
            // token are sent.
            Cinema.StcPayment -> repository.payTopUp(
                topUpId = params.topUpId,
                amount = params.amount,
                cardId = null,
                paymentMethod = PaymentMethod.StcPayment,
                cvv = null,
                userAgent = params.userAgent,
                timezoneOffset = params.timezoneOffset,
                screenWidth = params.screenWidth,
                screenHeight = params.screenHeight,
                stcOtpVerificationCode = params.stcOtpVerificationCode,
                stcPaymentToken = params.stcPaymentToken,
            )
        }
    }
}
