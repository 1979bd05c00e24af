/*
 * Builds one guest-checkout payment request for OrderApi.payGuestUserOrder and returns that call's
 * Flow of Resource<PayOrder> unchanged. The guest payment method picks the branch. For Card, a
 * totalCost of exactly zero selects PaymentMethod.None, and any other total selects
 * PaymentMethod.Token with card details filtered by gateway. The class keeps no state of its own
 * and makes exactly one repository call per execute.
 */
package app.menu.usecase

import app.booking3.PayOrder
import app.order2.OrderApi
import app.pagination.Resource
import payment6.PaymentGateway
import payment6.PaymentMethod
import kotlinx.coroutines.flow.Flow

class PayGuestUserOrderUseCase(
    private val repository: OrderApi
) {
    fun execute(params: PayGuestUserOrderUseCaseParams): Flow<Resource<PayOrder>> {
        // This when is used as a value, so it must cover every GuestPaymentMethod, and adding an
        // enum value will not compile until a branch is added here.
        return when (params.paymentMethod) {
            GuestPaymentMethod.Card -> {
                // The comparison is exact: a totalCost of 0.0 takes the None path, while 0.001
                // goes to the Token path with the full card data.
                if (params.totalCost == 0.0) {
                    // Even with nothing to charge, this branch needs cardTokenizationModel to be
                    // non-null, since !! throws NullPointerException otherwise. Here
                    // cardLast4Digits is sent for every gateway, and no cvv, BIN, userAgent,
                    // timezone or screen values are passed.
                    repository.payGuestUserOrder(
                        orderId = params.orderId,
                        token = params.cardTokenizationModel!!.token,
                        paymentMethod = PaymentMethod.None,
                        clientDate = params.clientDate,
                        phoneNumber = params.phoneNumber,
                        firstName = params.firstName,
                        lastName = params.lastName,
                        email = params.email,
                        userSessionId = params.userSessionId,
                        cardLast4Digits = params.cardLast4Digits,
                        cardBinForOffer = params.cardBinForOffer,
                        payForLimit = params.payForLimit,
                        cardExpiryMonth = params.cardExpiryMonth,
                        cardExpiryYear = params.cardExpiryYear
                    )
                } else {
                    // Charged card payments add device details (userAgent, timezone offset, screen
                    // size) to the token. The three gateway checks below differ: HyperPay gets
                    // only the cvv, Checkout gets only the BIN and last four, and LannoTix gets
                    // all three.
                    repository.payGuestUserOrder(
                        orderId = params.orderId,
                        token = params.cardTokenizationModel!!.token,
                        cardBinNumber = when (params.paymentGateway) {
                            // Only Checkout and LannoTix get the card BIN; a null or any other
                            // gateway sends null.
                            PaymentGateway.Checkout, PaymentGateway.LannoTix ->
                                params.cardTokenizationModel.cardBinNumber
                            else -> null
                        },
                        paymentMethod = PaymentMethod.Token,
                        clientDate = params.clientDate,
                        csv = when (params.paymentGateway) {
                            // The cvv goes only to HyperPay and LannoTix, passed under the
                            // parameter name csv.
                            PaymentGateway.HyperPay, PaymentGateway.LannoTix -> params.cvv
                            else -> null
                        },
                        userAgent = params.userAgent,
                        timezoneOffset = params.timezoneOffset,
                        screenWidth = params.screenWidth,
                        screenHeight = params.screenHeight,
                        phoneNumber = params.phoneNumber,
                        firstName = params.firstName,
                        lastName = params.lastName,
                        email = params.email,
                        userSessionId = params.userSessionId,
                        cardLast4Digits = when (params.paymentGateway) {
                            // The last four digits follow the same gateways as the BIN: Checkout
                            // and LannoTix.
                            PaymentGateway.Checkout, PaymentGateway.LannoTix -> params.cardLast4Digits
                            else -> null
                        },
                        cardBinForOffer = params.cardBinForOffer,
                        payForLimit = params.payForLimit,
                        cardExpiryMonth = params.cardExpiryMonth,
                        cardExpiryYear = params.cardExpiryYear
                    )
                }
            }
            // STC payments skip the totalCost check and every card field. They rely instead on
            // stcOtpVerificationCode and stcPaymentToken, which are forwarded as given even when
            // null.
            GuestPaymentMethod.StcPayment -> {
                repository.payGuestUserOrder(
                    orderId = params.orderId,
                    paymentMethod = PaymentMethod.StcPayment,
                    clientDate = params.clientDate,
                    userAgent = params.userAgent,
                    timezoneOffset = params.timezoneOffset,
                    screenWidth = params.screenWidth,
                    screenHeight = params.screenHeight,
                    phoneNumber = params.phoneNumber,
                    firstName = params.firstName,
                    lastName = params.lastName,
                    email = params.email,
                    userSessionId = params.userSessionId,
                    payForLimit = params.payForLimit,
                    stcOtpVerificationCode = params.stcOtpVerificationCode,
                    stcPaymentToken = params.stcPaymentToken
                )
            }
        }
    }
}
