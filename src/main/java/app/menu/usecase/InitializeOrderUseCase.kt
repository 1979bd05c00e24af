/*
 * Starts an order by reserving a session through OrderApi.reserveSession. All eleven fields of
 * InitializeOrderUseCaseParams are passed one to one.
 */
package app.menu.usecase

import app.order2.OrderApi

class InitializeOrderUseCase(
    private val repository: OrderApi,
) {

    /**
     * Only the parameter names change, for example last4Digits becomes lastFourDigit. No value is
     * checked or converted, so nulls reach reserveSession as given.
     */
    operator fun invoke(params: InitializeOrderUseCaseParams) =
        repository.reserveSession(
            sessionId = params.sessionId,
            offerId = params.offerId,
            clientDate = params.clientDate,
            binNumber = params.binNumber,
            lastFourDigit = params.last4Digits,
            cardExpMonth = params.cardExpiryMonth,
            cardExpYear = params.cardExpiryYear,
            unipalPhoneNumber = params.unipalPhoneNumber,
            unipalCode = params.unipalCode,
            unipalStudentId = params.unipalStudentId,
            unipalSessionId = params.unipalSessionId,
        )
}
