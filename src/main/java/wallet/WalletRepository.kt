/*
 * Declares the wallet data contract: top-up options, top-up payment, cards, paged transaction
 * history and balances. Seven members are suspend functions. Of these, six return flows and
 * refreshWallet returns nothing. observeWalletBalance and observeBalance are plain functions that
 * return a Flow directly. Every flow except getCards wraps its payload in Resource.
 */
package wallet

import app.pagination.Page
import app.pagination.Resource
import payment6.PaymentMethod
import app.wallet2.PayTopUp
import app.wallet2.TopUp
import app.wallet2.TransactionType
import app.wallet2.WalletBalance
import app.wallet2.WalletDetailedBalance
import app.wallet2.WalletTransaction
import app.wallet2.WalletType
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

interface WalletRepository {
    suspend fun getTopUpOptions(): Flow<Resource<TopUp?>>

    suspend fun getTopUp(topUpId: Int): Flow<Resource<TopUp?>>

    suspend fun getCards(): Flow<WalletDetailedBalance?>

    suspend fun getTransactions(
        page: Int,
        limit: Int,
        walletType: WalletType
    ): Flow<Resource<Page<WalletTransaction>>>

    /**
     * Adds an optional date range and optional type filter to the paged query. Any of these
     * arguments may be null.
     */
    suspend fun getTransactionsByDate(
        page: Int,
        limit: Int,
        fromDate: LocalDateTime?,
        toDate: LocalDateTime?,
        filterTypes: List<TransactionType>?,
        walletType: WalletType
    ): Flow<Resource<Page<WalletTransaction>>>

    suspend fun refreshWallet()

    /**
     * The first observer covers one WalletType. The second returns the detailed balance without a
     * type argument.
     */
    fun observeWalletBalance(walletType: WalletType): Flow<Resource<WalletBalance>>

    fun observeBalance(): Flow<Resource<WalletDetailedBalance>>

    /**
     * Pays a top-up by id and amount. The card, CVV, browser and screen details, and the STC code
     * and token are all nullable, so callers pass only those the chosen PaymentMethod uses.
     */
    suspend fun payTopUp(
        topUpId: Int,
        amount: Double,
        cardId: Int?,
        paymentMethod: PaymentMethod,
        cvv: String?,
        userAgent: String?,
        timezoneOffset: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        stcOtpVerificationCode: String?,
        stcPaymentToken: String?
    ): Flow<Resource<PayTopUp>>
}
