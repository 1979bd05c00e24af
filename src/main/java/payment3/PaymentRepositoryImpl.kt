/*
 * Implements the card repository by turning each operation into a call on CreditCardService and
 * converting the raw response into domain types. Most methods build an
 * AppRequest.NetworkOnlyRequest from a remote fetch lambda and a mapper object, then call() it to
 * get a Flow of Resource. getUserProfile and getWalletBalance instead await a single Resource and
 * map it directly. The nested objects are stateless function-type implementations, one per
 * response shape, so each can be passed in as a mapper.
 */
package payment3

import creditcard.api.CreditCardService
import app.data.core.AppRequest
import payment6.CreditCard
import payment6.Hall
import payment6.InitializeAddCreditCard
import app.entities.PaginationResponseEntity
import kotlinx.coroutines.flow.Flow
import app.mapping2.toExperience
import app.mapping2.toHall
import app.mapping2.toPaymentOption
import app.payment.model.CreditCardEntity
import app.mapping.toPage
import app.pagination.Page
import app.pagination.Resource
import app.lannotix.InitializeAddLannoTixCreditCardResponse
import payment.InitializeAddLannoTixCreditCard
import mapper.toExperience
import app.payment.repository.CardRepository
import app.payment.requests.InitAddCreditCardGuestUserRequestBody
import app.payment.requests.AddCreditCardRequestBody
import app.payment.requests.CheckIfMadaCardRequestBody
import app.payment.requests.EditCreditCardRequestBody
import responses.AddCreditCardResponse
import responses.CheckIfMadaCardResponse
import responses.InitializeAddCreditCardResponse
import responses.InitializeAddHyperPayCreditCardResponse

/**
 * remoteDataSource is the only dependency, and every method goes through it.
 */
class PaymentRepositoryImpl(private val remoteDataSource: CreditCardService) :
    CardRepository {

    override suspend fun observeSavedCards(): Flow<Resource<InitializeAddCreditCard>> {
        // The payment-settings response becomes an InitializeAddCreditCard through
        // InitAddCardResultMapper.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getPaymentSettings().toResult() },
            sourceToOutputMapper = InitAddCardResultMapper
        ).call()
    }

    override suspend fun getUserProfile(): Resource<InitializeAddLannoTixCreditCard> {
        // Unlike the Flow-returning methods, this awaits the payment-methods response in place and
        // returns one Resource, mapped with LannoTixInitMapper.
        return remoteDataSource.getPaymentMethods().toResult().map(LannoTixInitMapper)
    }

    /**
     * Same single-shot pattern as the LannoTix variant. It uses the card-brands endpoint and maps
     * the response to Hall.
     */
    override suspend fun getWalletBalance(): Resource<Hall> {
        return remoteDataSource.getCardBrands().toResult().map(HyperPayInitMapper)
    }

    override suspend fun updateUserProfile(
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    ): Flow<Resource<InitializeAddLannoTixCreditCard>> {
        // The four contact fields go positionally into InitAddCreditCardGuestUserRequestBody, so
        // their order must match that constructor; the session id travels separately as a named
        // argument.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.initAddCreditCardGuestUser(
                    userSessionId = userSessionId,
                    initAddCreditCardGuestUserRequestBody = InitAddCreditCardGuestUserRequestBody(firstName, lastName, email, phoneNumber)
                ).toResult()
            },
            sourceToOutputMapper = LannoTixGuestInitMapper
        ).call()
    }

    override fun getPagedTransactions(page: Int): Flow<Resource<Page<CreditCard>>> {
        // The page number is forwarded unchanged, and CreditCardListResponseMapper builds a Page
        // from the response, whereas getPaymentMethods flattens its result to a plain list.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getCreditCards(page).toResult() },
            sourceToOutputMapper = CreditCardListResponseMapper
        ).call()
    }

    override fun addCard(
        cardName: String,
        token: String?,
        checkId: String?,
        lannoTixToken: String?,
        isDefault: Boolean,
        save: Boolean,
        orderId: String?,
        topUpId: Int?,
        bh6: String,
        bh8: String,
    ): Flow<Resource<CreditCard>> {
        // All ten arguments are passed positionally to AddCreditCardRequestBody, and several share
        // the type String or String?, so swapping two of them still compiles but sends a value in
        // the wrong field.
        return AppRequest.NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.addCreditCard(
                addCreditCardRequestBody = AddCreditCardRequestBody(
                    cardName,
                    token,
                    checkId,
                    lannoTixToken,
                    isDefault,
                    save,
                    orderId,
                    topUpId,
                    bh6,
                    bh8
                )
            ).toResult()
        },
        sourceToOutputMapper = AddCardResultMapper
        ).call()
    }

    override suspend fun createUserAccount(
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    ): Flow<Resource<Hall>> {
        // Builds the same request body as updateUserProfile but calls the guest-session endpoint,
        // whose response has the card-brands shape and is mapped to Hall by
        // HyperPayGuestInitMapper.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.initAddCreditCardGuestUserSession(
                    userSessionId = userSessionId,
                    initAddCreditCardGuestUserRequestBody = InitAddCreditCardGuestUserRequestBody(firstName, lastName, email, phoneNumber)
                ).toResult()
            },
            sourceToOutputMapper = HyperPayGuestInitMapper
        ).call()
    }

    override fun checkCardVerification(
        bh6: String,
        bh8: String
    ): Flow<Resource<Boolean>> {
        // bh6 and bh8 are sent together in CheckIfMadaCardRequestBody, and the answer is reduced
        // to its isMada flag, so the flow carries a plain true or false.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.checkIfMadaCard(
                    CheckIfMadaCardRequestBody(
                        bh6,
                        bh8
                    )
                ).toResult()
            },
            sourceToOutputMapper = MadaCheckMapper
        ).call()
    }

    override fun getPaymentMethods(): Flow<Resource<List<CreditCard>>> {
        // Only page 1 with limit 100 is requested; cards beyond that page are not fetched here,
        // and CreditCardListMapper keeps just the data list.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getCreditCards(
                    page = 1,
                    limit = 100
                ).toResult()
            },
            sourceToOutputMapper = CreditCardListMapper
        ).call()
    }

    override fun updateCard(paymentMethodId: Int, cardName: String, isDefault: Boolean): Flow<Resource<Unit>> {
        // The edit endpoint yields Unit and EditCardCallback passes it through, so callers learn
        // the outcome only from the Resource wrapper.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.editCreditCard(paymentMethodId, EditCreditCardRequestBody(cardName, isDefault)).toResult() },
            sourceToOutputMapper = EditCardCallback
        ).call()
    }

    override fun deleteCard(id: Int): Flow<Resource<Unit>> {
        // Deletion follows the same Unit pattern as updateCard, with DeleteCardCallback as the
        // pass-through mapper.
        return AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.deleteCreditCard(id).toResult() },
            sourceToOutputMapper = DeleteCardCallback
        ).call()
    }

    /**
     * Being an object that implements the function type, it can be handed directly to
     * sourceToOutputMapper or Resource.map.
     */
    object InitAddCardResultMapper : (InitializeAddCreditCardResponse) -> InitializeAddCreditCard {
        override fun invoke(it: InitializeAddCreditCardResponse): InitializeAddCreditCard {
            return it.toExperience()
        }
    }

    /**
     * Same conversion as HyperPayGuestInitMapper; the two differ only in which method uses them.
     */
    object HyperPayInitMapper : (InitializeAddHyperPayCreditCardResponse) -> Hall{
        override fun invoke(it: InitializeAddHyperPayCreditCardResponse): Hall {
            return it.toHall()
        }

    }

    object HyperPayGuestInitMapper : (InitializeAddHyperPayCreditCardResponse) -> Hall {
        override fun invoke(it: InitializeAddHyperPayCreditCardResponse): Hall {
            return it.toHall()
        }
    }

    object LannoTixInitMapper : (InitializeAddLannoTixCreditCardResponse) -> InitializeAddLannoTixCreditCard{
        override fun invoke(it: InitializeAddLannoTixCreditCardResponse): InitializeAddLannoTixCreditCard {
            // Two toExperience functions are imported under the same name; Kotlin picks the one
            // whose receiver matches this response type.
            return it.toExperience()
        }
    }

    /**
     * Maps exactly like LannoTixInitMapper, using the guest endpoint's response of the same type.
     */
    object LannoTixGuestInitMapper : (InitializeAddLannoTixCreditCardResponse) -> InitializeAddLannoTixCreditCard{
        override fun invoke(it: InitializeAddLannoTixCreditCardResponse): InitializeAddLannoTixCreditCard {
            return it.toExperience()
        }
    }

    object CreditCardListResponseMapper :
        (PaginationResponseEntity<CreditCardEntity>) -> Page<CreditCard> {
        override fun invoke(it: PaginationResponseEntity<CreditCardEntity>): Page<CreditCard> {
            // The per-item lambda converts each CreditCardEntity with toPaymentOption while toPage
            // builds the surrounding Page.
            return it.toPage { creditCardEntity -> creditCardEntity.toPaymentOption() }
        }
    }

    object CreditCardListMapper :
        (PaginationResponseEntity<CreditCardEntity>) -> List<CreditCard> {
        override fun invoke(response: PaginationResponseEntity<CreditCardEntity>): List<CreditCard> {
            // Reads only the data list, so an empty response gives an empty list.
            return response.data.map { it.toPaymentOption() }
        }
    }

    object EditCardCallback : (Unit) -> Unit {
        /**
         * Does nothing with its input; returning Unit is all the Unit-typed mapper slot needs.
         */
        override fun invoke(it: Unit) {

        }
    }

    object MadaCheckMapper : (CheckIfMadaCardResponse) -> Boolean {
        override fun invoke(it: CheckIfMadaCardResponse): Boolean {
            // The whole response is reduced to the isMada flag.
            return it.isMada
        }

    }

    object DeleteCardCallback : (Unit) -> Unit {
        override fun invoke(it: Unit) {

        }
    }

    object AddCardResultMapper : (AddCreditCardResponse) -> CreditCard {
        override fun invoke(it: AddCreditCardResponse): CreditCard {
            // Reads only cardEntity and converts it with toPaymentOption, the same conversion the
            // list mappers use, so added and listed cards come out alike.
            return it.cardEntity.toPaymentOption()
        }
    }
}
