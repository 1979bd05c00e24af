/*
 * Exposes wallet top-ups, balances and transaction history by wrapping remote data-source calls in
 * app request objects and converting entities to domain models. Each network method builds an
 * AppRequest whose remoteFetch lambda calls the remote source and turns the reply into a result
 * with toResult(). The request then applies one of the private mapper objects, and call() returns
 * the resulting flow. The detailed balance is the one response also written to the local store,
 * which getCards observes and refreshWallet clears.
 */
package wallet5

import app.entities.PaginationResponseEntity
import app.mapping.toPage
import app.mapping2.toPaymentMethod
import app.pagination.Page
import app.pagination.Resource
import payment6.PaymentMethod
import app.wallet.InitializeTopUpResponse
import app.wallet.TopUpResponse
import app.wallet2.PayTopUp
import app.wallet2.TopUp
import app.wallet2.TransactionType
import app.wallet2.WalletBalance
import app.wallet2.WalletDetailedBalance
import app.wallet2.WalletTransaction
import app.wallet2.WalletType
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import payment.mapper.toChargeItemModel
import payment.mapper.toChargeModel
import payment.mapper.toEntityWalletType
import payment.mapper.toPaymentDetailsModel
import payment.mapper.toRefundModel
import payment.mapper.toTransaction
import payment.mapper.toWalletTransactionType
import wallet.WalletRepository
import wallet4.PayTopUpEntity
import wallet4.WalletBalanceEntity
import wallet4.WalletDetailedBalanceEntity
import wallet4.WalletTransactionEntity

/**
 * The local store holds the detailed balance, and the remote source serves every network call.
 */
class WalletRepositoryImpl(
    private val localDataSource: wallet3.WalletBalanceStore,
    private val remoteDataSource: wallet3.WalletRepository
) : WalletRepository {

    /**
     * The mapper yields null when the response carries no topUp, so the resource may wrap null.
     */
    override suspend fun getTopUpOptions(): Flow<Resource<TopUp?>> {
        val request = app.data.core.AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getTopUpSummary().toResult() },
            sourceToOutputMapper = TopUpMapper
        )
        return request.call()
    }

    /**
     * topUpId is forwarded unchanged, and a missing topUp in the detail response maps to null, as
     * in getTopUpOptions.
     */
    override suspend fun getTopUp(topUpId: Int): Flow<Resource<TopUp?>> {
        val request = app.data.core.AppRequest.NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getTopUpDetail(topUpId).toResult() },
            sourceToOutputMapper = TopUpDetailsMapper
        )
        return request.call()
    }

    /**
     * This reads only the local store and never calls the network, so it emits whatever
     * observeBalance last saved, and null entries stay null.
     */
    override suspend fun getCards(): Flow<WalletDetailedBalance?> {
        return WalletDetailedBalanceStateFlow(localDataSource.observeBalance())
    }

    /**
     * page and size go to the remote source as page and limit; each item is converted with
     * toPaymentDetailsModel.
     */
    override suspend fun getTransactions(
        page: Int,
        size: Int,
        walletType: WalletType
    ): Flow<Resource<Page<WalletTransaction>>> {
        val request = app.data.core.AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getWalletTransactions(
                    page = page,
                    limit = size,
                    walletTypeEntity = walletType.toEntityWalletType()
                ).toResult()
            },
            sourceToOutputMapper = ExpiredTransactionsMapper
        )
        return request.call()
    }

    /**
     * Null dates and a null type list are forwarded as null, and an empty list stays empty. For
     * example, two TransactionType values become a list of two strings, each from
     * toWalletTransactionType().toString().
     */
    override suspend fun getTransactionsByDate(
        page: Int,
        size: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        transactionTypes: List<TransactionType>?,
        walletType: WalletType
    ): Flow<Resource<Page<WalletTransaction>>> {
        val request = app.data.core.AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getFilteredTransactions(
                    page = page,
                    limit = size,
                    startDate = startDate,
                    endDate = endDate,
                    transactionTypes = transactionTypes?.map { it.toWalletTransactionType().toString() },
                    walletType = walletType.toEntityWalletType()
                ).toResult()
            },
            sourceToOutputMapper = WalletTransactionsMapper
        )
        return request.call()
    }

    /**
     * Only the cached balance is cleared and nothing is fetched. Within this class, only
     * observeBalance writes the store again.
     */
    override suspend fun refreshWallet() {
        localDataSource.clearBalance()
    }

    /**
     * Unlike most methods here, this is not suspend; it only builds the request and returns
     * call()'s flow.
     */
    override fun observeWalletBalance(walletType: WalletType): Flow<Resource<WalletBalance>> {
        val request = app.data.core.AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.getWalletTypeDetails(walletType.toEntityWalletType()).toResult()
            },
            sourceToOutputMapper = WalletBalanceMapper
        )
        return request.call()
    }

    /**
     * This is the only request here with a localStore step, and that step is what feeds getCards.
     */
    override fun observeBalance(): Flow<Resource<WalletDetailedBalance>> {
        val request = app.data.core.AppRequest.NetworkOnlyWithCachingRequest(
            remoteFetch = { remoteDataSource.getWalletBalance().toResult() },
            localStore = { response -> response?.let { localDataSource.saveBalance(it) } },
            sourceToOutputMapper = DetailedBalanceMapper
        )
        return request.call()
    }

    /**
     * The nullable card, CVV, device and OTP arguments are passed through unchanged, while
     * paymentMethod is converted with toPaymentMethod before the call.
     */
    override suspend fun payTopUp(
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
    ): Flow<Resource<PayTopUp>> {
        val request = app.data.core.AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.payTopUp(
                    topUpId = topUpId,
                    amount = amount,
                    paymentStrategyEntity = paymentMethod.toPaymentMethod(),
                    cardId = cardId,
                    cvv = cvv,
                    userAgent = userAgent,
                    timezoneOffset = timezoneOffset,
                    screenWidth = screenWidth,
                    screenHeight = screenHeight,
                    stcOtpVerificationCode = stcOtpVerificationCode,
                    stcPaymentToken = stcPaymentToken
                ).toResult()
            },
            sourceToOutputMapper = PayTopUpResultMapper
        )
        return request.call()
    }

    /**
     * These mappers are stateless singletons implementing function types, so they can be passed
     * straight as sourceToOutputMapper.
     */
    private object WalletBalanceMapper : (WalletBalanceEntity) -> WalletBalance {
        /**
         * The mapper delegates entirely to toChargeItemModel.
         */
        override fun invoke(it: WalletBalanceEntity): WalletBalance {
            return it.toChargeItemModel()
        }
    }

    private object DetailedBalanceMapper : (WalletDetailedBalanceEntity) -> WalletDetailedBalance {
        /**
         * The same toRefundModel conversion is applied by the cache flow's collector, so cached
         * and fetched balances map alike.
         */
        override fun invoke(it: WalletDetailedBalanceEntity): WalletDetailedBalance {
            return it.toRefundModel()
        }
    }

    private object ExpiredTransactionsMapper :
        (PaginationResponseEntity<WalletTransactionEntity>) -> Page<WalletTransaction> {
        override fun invoke(it: PaginationResponseEntity<WalletTransactionEntity>): Page<WalletTransaction> {
            // Page metadata conversion is left to toPage, and each item goes through
            // ExpiredTransactionItemMapper.
            return it.toPage(ExpiredTransactionItemMapper)
        }
    }

    private object ExpiredTransactionItemMapper : (WalletTransactionEntity) -> WalletTransaction {
        override fun invoke(transaction: WalletTransactionEntity): WalletTransaction {
            return transaction.toPaymentDetailsModel()
        }
    }

    private object TopUpDetailsMapper : (TopUpResponse) -> TopUp? {
        override fun invoke(it: TopUpResponse): TopUp? {
            // A null topUp short-circuits to null instead of calling toChargeModel.
            return it.topUp?.toChargeModel()
        }
    }

    private object WalletTransactionsMapper :
        (PaginationResponseEntity<WalletTransactionEntity>) -> Page<WalletTransaction> {
        override fun invoke(it: PaginationResponseEntity<WalletTransactionEntity>): Page<WalletTransaction> {
            // This has the same shape as ExpiredTransactionsMapper, and both item mappers call
            // toPaymentDetailsModel.
            return it.toPage(WalletTransactionItemMapper)
        }
    }

    private object WalletTransactionItemMapper : (WalletTransactionEntity) -> WalletTransaction {
        override fun invoke(transaction: WalletTransactionEntity): WalletTransaction {
            return transaction.toPaymentDetailsModel()
        }
    }

    private object TopUpMapper : (InitializeTopUpResponse) -> TopUp? {
        override fun invoke(it: InitializeTopUpResponse): TopUp? {
            // A null topUp yields null, matching TopUpDetailsMapper.
            return it.topUp?.toChargeModel()
        }
    }

    private object PayTopUpResultMapper : (PayTopUpEntity) -> PayTopUp {
        override fun invoke(it: PayTopUpEntity): PayTopUp {
            // The payment result entity becomes PayTopUp through toTransaction.
            return it.toTransaction()
        }
    }

    // Maps every cached balance entity to its domain model, keeping nulls.
    private class WalletDetailedBalanceStateFlow(
        private val flow: Flow<WalletDetailedBalanceEntity?>
    ) : Flow<WalletDetailedBalance?> {

        /**
         * No work happens until collect is called, and each collect starts a new collection of the
         * store's flow.
         */
        override suspend fun collect(collector: FlowCollector<WalletDetailedBalance?>) {
            flow.collect(DetailedBalanceStateCollector(collector))
        }

        private class DetailedBalanceStateCollector(
            private val collector: FlowCollector<WalletDetailedBalance?>
        ) : FlowCollector<WalletDetailedBalanceEntity?> {

            /**
             * Each upstream value is converted and emitted immediately, in the upstream's order
             * and coroutine, with no buffering.
             */
            override suspend fun emit(value: WalletDetailedBalanceEntity?) {
                val mapped = value?.let { it.toRefundModel() }
                collector.emit(mapped)
            }
        }
    }
}
