/*
 * Implements CreditCardService by passing every call straight to CardApi, one call per method,
 * with no mapping, checks or retries. Each ApiResponse comes back exactly as CardApi returned it,
 * so failures are neither caught nor wrapped here. The class keeps no state besides the injected
 * CardApi, so calls need no set order. Setup calls come in a signed-in and a guest flavour, each
 * split into a LannoTix and a HyperPay variant that the caller must pick.
 */
package creditcard.api

import app.card.api.CardApi
import app.entities.PaginationResponseEntity
import app.lannotix.InitializeAddLannoTixCreditCardResponse
import app.payment.model.CreditCardEntity
import app.payment.requests.InitAddCreditCardGuestUserRequestBody
import app.payment.requests.AddCreditCardRequestBody
import app.payment.requests.CheckIfMadaCardRequestBody
import app.payment.requests.EditCreditCardRequestBody
import responses.AddCreditCardResponse
import responses.CheckIfMadaCardResponse
import responses.InitializeAddCreditCardResponse
import responses.InitializeAddHyperPayCreditCardResponse
import app.response.ApiResponse

/**
 * The only dependency is CardApi, and it is injected through the constructor.
 */
class CreditCardServiceImpl(private val paymentService: CardApi) : CreditCardService {

    /**
     * Method names differ from the CardApi names. This maps to initializeAddCard,
     * getPaymentMethods to the LannoTix setup and getCardBrands to the HyperPay setup.
     */
    override suspend fun getPaymentSettings(): ApiResponse<InitializeAddCreditCardResponse> =
        paymentService.initializeAddCard()

    override suspend fun getPaymentMethods(): ApiResponse<InitializeAddLannoTixCreditCardResponse> =
        paymentService.initializeLannotixAddCard()

    override suspend fun getCardBrands(): ApiResponse<InitializeAddHyperPayCreditCardResponse> =
        paymentService.initializeHyperPayAddCard()

    /**
     * The request body is forwarded untouched to checkMadaCard.
     */
    override suspend fun checkIfMadaCard(checkIfMadaCardRequestBody: CheckIfMadaCardRequestBody): ApiResponse<CheckIfMadaCardResponse> =
        paymentService.checkMadaCard(checkIfMadaCardRequestBody)

    /**
     * The card id and the body both go to updateCard in the same order.
     */
    override suspend fun editCreditCard(
        id: Int,
        editCreditCardRequestBody: EditCreditCardRequestBody
    ): ApiResponse<Unit> = paymentService.updateCard(id, editCreditCardRequestBody)

    /**
     * The session id and body go unchanged, in order, to the LannoTix guest setup.
     */
    override suspend fun initAddCreditCardGuestUser(
        userSessionId: String,
        initAddCreditCardGuestUserRequestBody: InitAddCreditCardGuestUserRequestBody
    ): ApiResponse<InitializeAddLannoTixCreditCardResponse> =
        paymentService.initializeGuestLannotixAddCard(userSessionId, initAddCreditCardGuestUserRequestBody)

    /**
     * Its response type differs from those of all three setup calls.
     */
    override suspend fun addCreditCard(addCreditCardRequestBody: AddCreditCardRequestBody): ApiResponse<AddCreditCardResponse> =
        paymentService.addCard(addCreditCardRequestBody)


    /**
     * Same arguments as initAddCreditCardGuestUser, but sent to the HyperPay guest setup instead
     * of the LannoTix one.
     */
    override suspend fun initAddCreditCardGuestUserSession(
        userSessionId: String,
        initAddCreditCardGuestUserRequestBody: InitAddCreditCardGuestUserRequestBody
    ): ApiResponse<InitializeAddHyperPayCreditCardResponse> =
        paymentService.initializeGuestHyperPayAddCard(userSessionId, initAddCreditCardGuestUserRequestBody)

    /**
     * limit has no default here, but Kotlin carries over the interface's default of 10, so
     * getCreditCards(2) asks CardApi for page 2 with 10 cards.
     */
    override suspend fun getCreditCards(
        page: Int,
        limit: Int
    ): ApiResponse<PaginationResponseEntity<CreditCardEntity>> = paymentService.getCards(
        page, limit
    )

    /**
     * Like editCreditCard, it returns no body; only the ApiResponse status matters.
     */
    override suspend fun deleteCreditCard(id: Int): ApiResponse<Unit> =
        paymentService.deleteCard(id)


}
