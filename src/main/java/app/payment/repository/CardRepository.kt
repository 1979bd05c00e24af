package app.payment.repository

import payment6.CreditCard
import payment6.Hall
import payment6.InitializeAddCreditCard
import kotlinx.coroutines.flow.Flow
import app.pagination.Page
import app.pagination.Resource
import payment5.UserProfile

interface CardRepository {

    suspend fun observeSavedCards(): Flow<Resource<InitializeAddCreditCard>>

    suspend fun getUserProfile(): Resource<UserProfile>

    suspend fun getWalletBalance(): Resource<Hall>

    suspend fun updateUserProfile(
        userSessionId: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String
    ): Flow<Resource<UserProfile>>


    fun getPagedTransactions(
        page: Int,

        ): Flow<Resource<Page<CreditCard>>>

    /**
     * topUpId is the only nullable argument. Every other value must be passed, even when empty.
     */
    fun addCard(
        cardName: String,
        token: String,
        checkId: String,
        lannoTixToken: String,
        isDefault: Boolean,
        save: Boolean,
        orderId: String,
        topUpId: Int?,
        bh6: String,
        bh8: String,
    ): Flow<Resource<CreditCard>>

    /**
     * Takes the same fields as updateUserProfile but yields a Hall, the type getWalletBalance
     * returns, instead of a UserProfile.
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
        id : Int,
        cardName: String,
        isDefault: Boolean
    ): Flow<Resource<Unit>>

    fun deleteCard(
        id : Int,
    ): Flow<Resource<Unit>>

}
