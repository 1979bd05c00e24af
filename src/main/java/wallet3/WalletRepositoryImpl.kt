/*
 * Delegates each WalletRepository call straight to WalletApi, adding only renames and small
 * adjustments. Names differ on some calls: getTopUpSummary calls createTopUp,
 * getWalletTransactions calls getExpiredWallet, and getFilteredTransactions calls
 * WalletApi.getWalletTransactions. Return types are inferred from WalletApi, so they must stay
 * compatible with the interface.
 */
package wallet3

import app.payment.model.PaymentStrategy
import java.time.LocalDateTime
import topup.PayTopUpRequestBody
import wallet2.WalletApi
import wallet4.WalletType

/**
 * Internal, so code outside this module reaches it only through WalletRepository.
 */
internal class WalletRepositoryImpl(private val walletService: WalletApi) : WalletRepository {
    override suspend fun getTopUpSummary() = walletService.createTopUp()

    override suspend fun getTopUpDetail(topUpId: Int) = walletService.getTopUp(topUpId)

    override suspend fun getWalletTypeDetails(walletTypeEntity: WalletType) =
        walletService.getWalletBalance(walletTypeEntity)

    override suspend fun getWalletBalance() = walletService.getDetailedBalance()

    /**
     * Passes page, limit and the wallet type positionally, so their order must match
     * getExpiredWallet's parameters.
     */
    override suspend fun getWalletTransactions(
        page: Int,
        limit: Int,
        walletTypeEntity: WalletType
    ) = walletService.getExpiredWallet(page, limit, walletTypeEntity)

    /**
     * startDate and endDate become from and to. An empty transactionTypes list becomes null, so
     * emptyList() and null reach WalletApi the same way. A list such as listOf("x") is passed
     * unchanged.
     */
    override suspend fun getFilteredTransactions(
        page: Int,
        limit: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        transactionTypes: List<String>?,
        walletType: WalletType
    ) = walletService.getWalletTransactions(
        page = page,
        limit = limit,
        from = startDate,
        to = endDate,
        type = transactionTypes?.ifEmpty { null },
        walletTypeEntity = walletType
    )

    /**
     * topUpId is passed separately from the body. Named arguments keep the renamed field aligned:
     * timezoneOffset becomes timezone.
     */
    override suspend fun payTopUp(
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
    ) = walletService.payTopUp(
        topUpId,
        PayTopUpRequestBody(
            amount = amount,
            paymentStrategy = paymentStrategyEntity,
            cardId = cardId,
            cvv = cvv,
            userAgent = userAgent,
            timezone = timezoneOffset,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            stcPaymentToken = stcPaymentToken,
            stcOtpVerificationCode = stcOtpVerificationCode,
        )
    )
}
