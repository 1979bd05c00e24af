/*
 * Wallet data operations that return the raw ApiResponse: top-up summary and detail, per-type and
 * detailed balances, paged and filtered transactions, and paying a top-up.
 */
package wallet3

import app.entities.PaginationResponseEntity
import app.payment.model.PaymentStrategy
import app.response.ApiResponse
import app.wallet.InitializeTopUpResponse
import app.wallet.TopUpResponse
import java.time.LocalDateTime
import wallet4.PayTopUpEntity
import wallet4.WalletBalanceEntity
import wallet4.WalletDetailedBalanceEntity
import wallet4.WalletTransactionEntity
import wallet4.WalletType

interface WalletRepository {
    suspend fun getTopUpSummary(): ApiResponse<InitializeTopUpResponse>

    suspend fun getTopUpDetail(topUpId: Int): ApiResponse<TopUpResponse>

    suspend fun getWalletTypeDetails(walletTypeEntity: WalletType): ApiResponse<WalletBalanceEntity>

    suspend fun getWalletBalance(): ApiResponse<WalletDetailedBalanceEntity>

    suspend fun getWalletTransactions(
        page: Int,
        limit: Int,
        walletTypeEntity: WalletType
    ): ApiResponse<PaginationResponseEntity<WalletTransactionEntity>>

    /**
     * startDate, endDate and transactionTypes are nullable; the implementation sends an empty type
     * list the same way as null.
     */
    suspend fun getFilteredTransactions(
        page: Int,
        limit: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        transactionTypes: List<String>?,
        walletType: WalletType
    ): ApiResponse<PaginationResponseEntity<WalletTransactionEntity>>

    /**
     * Every argument after paymentStrategyEntity is nullable, and the implementation forwards each
     * one unchanged into the request body.
     */
    suspend fun payTopUp(
        topUpId: Int,
        amount: Double,
        paymentStrategyEntity: PaymentStrategy,
        cardId: Int?,
        cvv: String?,
        userAgent: String?,
        timezoneOffset: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        stcOtpVerificationCode: String?,
        stcPaymentToken: String?,
    ): ApiResponse<PayTopUpEntity>
}
