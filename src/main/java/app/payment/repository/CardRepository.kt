package app.payment.repository

import payment6.CreditCard
import payment6.Hall
import payment6.InitializeAddCreditCard
import kotlinx.coroutines.flow.Flow
import app.pagination.Page
import app.pagination.Resource
import payment.InitializeAddLannoTixCreditCard

interface CardRepository {

    suspend fun observeSavedCards(): Flow<Resource<InitializeAddCreditCard>>

    suspend fun getUserProfile(): Resource<InitializeAddLannoTixCreditCard>

    suspend fun getWalletBalance(): Resource<Hall>

    suspend fun updateUserProfile(
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    ): Flow<Resource<InitializeAddLannoTixCreditCard>>


    fun getPagedTransactions(
        page: Int,

        ): Flow<Resource<Page<CreditCard>>>

    /**
     * token, checkId, lannoTixToken, orderId and topUpId may be null: each is set only by the
     * gateway step or flow that provides it.
     */
    fun addCard(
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
    ): Flow<Resource<CreditCard>>

    /**
     * Takes the same fields as updateUserProfile but yields a Hall, the type getWalletBalance
     * returns, instead of an InitializeAddLannoTixCreditCard.
     */
    suspend fun createUserAccount(
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    ): Flow<Resource<Hall>>

    /**
     * Takes the same bh6 and bh8 pair that addCard receives.
     */
    fun checkCardVerification(
        bh6: String,
        bh8: String
    ): Flow<Resource<Boolean>>

    fun getPaymentMethods() : Flow<Resource<List<CreditCard>>>


    fun updateCard(
        paymentMethodId : Int,
        cardName: String,
        isDefault: Boolean
    ): Flow<Resource<Unit>>

    fun deleteCard(
        id : Int,
    ): Flow<Resource<Unit>>

}
