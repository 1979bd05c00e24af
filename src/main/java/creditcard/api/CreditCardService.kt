package creditcard.api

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
 * The three parameterless setup calls return different response types: a generic settings
 * response, a LannoTix response and a HyperPay response.
 */
interface CreditCardService {

    suspend fun getPaymentSettings(): ApiResponse<InitializeAddCreditCardResponse>

    suspend fun getPaymentMethods(): ApiResponse<InitializeAddLannoTixCreditCardResponse>

    suspend fun getCardBrands(): ApiResponse<InitializeAddHyperPayCreditCardResponse>

    suspend fun checkIfMadaCard(checkIfMadaCardRequestBody: CheckIfMadaCardRequestBody): ApiResponse<CheckIfMadaCardResponse>

    suspend fun editCreditCard(
        id: Int,
        editCreditCardRequestBody: EditCreditCardRequestBody
    ): ApiResponse<Unit>

    /**
     * Guest flows take a userSessionId instead of a signed-in user. This one returns a LannoTix
     * response; initAddCreditCardGuestUserSession takes the same inputs but returns a HyperPay
     * response.
     */
    suspend fun initAddCreditCardGuestUser(
        userSessionId: String,
        initAddCreditCardGuestUserRequestBody: InitAddCreditCardGuestUserRequestBody
    ): ApiResponse<InitializeAddLannoTixCreditCardResponse>

    suspend fun addCreditCard(addCreditCardRequestBody: AddCreditCardRequestBody): ApiResponse<AddCreditCardResponse>

    suspend fun initAddCreditCardGuestUserSession(
        userSessionId: String,
        initAddCreditCardGuestUserRequestBody: InitAddCreditCardGuestUserRequestBody
    ): ApiResponse<InitializeAddHyperPayCreditCardResponse>

    /**
     * limit defaults to 10 here. Kotlin also applies this default when the implementation is
     * called directly.
     */
    suspend fun getCreditCards(
        page: Int,
        limit: Int = 10
    ): ApiResponse<PaginationResponseEntity<CreditCardEntity>>

    suspend fun deleteCreditCard(id: Int): ApiResponse<Unit>
}
