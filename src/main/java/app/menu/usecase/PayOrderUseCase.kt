/*
 * Turns PayOrderUseCaseParams into a single OrderApi.payOrder call and returns that call's Flow of
 * Resource<PayOrder>. A zero total short-circuits to PaymentMethod.None before the chosen method
 * is looked at. Otherwise each PayOrderPaymentMethod maps to the same-named PaymentMethod and
 * sends its own subset of the fields.
 */
package app.menu.usecase

import app.booking3.PayOrder
import app.order2.OrderApi
import app.pagination.Resource
import payment6.PaymentMethod
import kotlinx.coroutines.flow.Flow

class PayOrderUseCase(
    private val repository: OrderApi
) {
    fun execute(params: PayOrderUseCaseParams): Flow<Resource<PayOrder>> {
        // Only an exact 0.0 takes this path. Because totalCost is nullable, a null total compares
        // unequal and falls through to the method dispatch, as any positive amount does. This path
        // ignores paymentMethod, cardId and cvv, and sends payForLimit with the order and date.
        if (params.totalCost == 0.0) {
            return repository.payOrder(
                orderId = params.orderId,
                paymentMethod = PaymentMethod.None,
                clientDate = params.clientDate,
                payForLimit = params.payForLimit
            )
        }

        return when (params.paymentMethod) {
            // Card payments identify a stored card by cardId rather than by a token, and they
            // forward eWalletAmount and sytaVoAmount along with the card and device details.
            PayOrderPaymentMethod.Card -> {
                repository.payOrder(
                    orderId = params.orderId,
                    cardId = params.cardId,
                    paymentMethod = PaymentMethod.Card,
                    clientDate = params.clientDate,
                    cvv = params.cvv,
                    userAgent = params.userAgent,
                    timezoneOffset = params.timezoneOffset,
                    screenWidth = params.screenWidth,
                    screenHeight = params.screenHeight,
                    payForLimit = params.payForLimit,
                    eWalletAmount = params.eWalletAmount,
                    sytaVoAmount = params.sytaVoAmount
                )
            }
            // Wallet payments send only orderId, method and clientDate. eWalletAmount,
            // sytaVoAmount and payForLimit are not passed.
            PayOrderPaymentMethod.EWallet -> {
                repository.payOrder(
                    orderId = params.orderId,
                    paymentMethod = PaymentMethod.EWallet,
                    clientDate = params.clientDate
                )
            }
            // Sends the same minimal request as EWallet, differing only in PaymentMethod.SytaVo.
            PayOrderPaymentMethod.SytaVo -> {
                repository.payOrder(
                    orderId = params.orderId,
                    paymentMethod = PaymentMethod.SytaVo,
                    clientDate = params.clientDate
                )
            }
            // STC sends the OTP code, the payment token and both wallet amounts, but no cardId,
            // cvv, screen size or payForLimit.
            PayOrderPaymentMethod.StcPayment -> {
                repository.payOrder(
                    orderId = params.orderId,
                    paymentMethod = PaymentMethod.StcPayment,
                    clientDate = params.clientDate,
                    userAgent = params.userAgent,
                    timezoneOffset = params.timezoneOffset,
                    eWalletAmount = params.eWalletAmount,
                    sytaVoAmount = params.sytaVoAmount,
                    stcOtpVerificationCode = params.stcOtpVerificationCode,
                    stcPaymentToken = params.stcPaymentToken
                )
            }
        }
    }
}
