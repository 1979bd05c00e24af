package payment.mapper

import app.mapping2.toCardBrand
import app.wallet2.WalletTransaction
import wallet4.WalletTransactionEntity

/**
 * A missing isMada flag becomes false, and cardBrand stays null when cardSchema is absent.
 */
internal fun WalletTransactionEntity.toPaymentDetailsModel(): WalletTransaction {
  return WalletTransaction(
    uuid = transactionId,
    type = transactionType.toTransactionType(),
    amount = amount,
    restAmount = restAmount,
    createdAt = createdAt,
    expireAt = expireAt,
    cardBrand = cardSchema?.toCardBrand(),
    isMada = isMada ?: false
  )
}
