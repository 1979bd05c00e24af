/*
 * Declares Retrofit endpoints for wallet top-ups and wallet queries, each a suspend call that
 * returns an ApiResponse wrapper. Top-ups are created, then paid or fetched by the id placed in
 * the path. Balance, expired entries and transactions are read per WalletType, and the last two
 * are paged by page and limit.
 */
package wallet2

import app.entities.PaginationResponseEntity
import app.response.ApiResponse
import app.wallet.InitializeTopUpResponse
import app.wallet.TopUpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import topup.PayTopUpRequestBody
import wallet4.PayTopUpEntity
import wallet4.WalletBalanceEntity
import wallet4.WalletDetailedBalanceEntity
import wallet4.WalletTransactionEntity
import wallet4.WalletType
import java.time.LocalDateTime

internal interface WalletApi {
    @POST("v1/top-ups")
    suspend fun createTopUp(): ApiResponse<InitializeTopUpResponse>

    /**
     * The id fills the {id} path segment, and the body is serialized as the request payload.
     */
    @POST("v1/top-ups/{id}/pay")
    suspend fun payTopUp(@Path("id") topUpId: Int, @Body body: PayTopUpRequestBody): ApiResponse<PayTopUpEntity>

    @GET("v1/top-ups/{id}")
    suspend fun getTopUp(@Path("id") topUpId: Int): ApiResponse<TopUpResponse>

    @GET("v1/wallet/balance")
    suspend fun getWalletBalance(
        @Query("walletType") walletTypeEntity: WalletType,
    ): ApiResponse<WalletBalanceEntity>

    @GET("v1/wallet/detailed-balance")
    suspend fun getDetailedBalance(): ApiResponse<WalletDetailedBalanceEntity>

    @GET("v1/wallet/expired")
    suspend fun getExpiredWallet(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("walletType") walletTypeEntity: WalletType,
    ): ApiResponse<PaginationResponseEntity<WalletTransactionEntity>>

    /**
     * Retrofit drops a null from or to, so an open range omits them; each type entry is sent as
     * its own type[] parameter.
     */
    @GET("v1/wallet")
    suspend fun getWalletTransactions(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("from") from: LocalDateTime?,
        @Query("to") to: LocalDateTime?,
        @Query("type[]") type: List<String>?,
        @Query("walletType") walletTypeEntity: WalletType,
    ): ApiResponse<PaginationResponseEntity<WalletTransactionEntity>>
}
