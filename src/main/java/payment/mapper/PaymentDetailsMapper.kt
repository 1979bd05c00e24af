/*
 * Converts a wallet transaction entity to its model, mapping type and card scheme through enum
 * converters.
 */
package payment.mapper

import app.mapping2.toCardBrand
import app.wallet2.WalletTransaction
import wallet4.WalletTransactionEntity

internal fun WalletTransactionEntity.toPaymentDetailsModel(): WalletTransaction {
  // Null isMada becomes false; null cardSchema stays null.
  return WalletTransaction(
    id = id,
    transactionType = transactionType.toTransactionType(),
    amount = amount,
    restAmount = restAmount,
    createdAt = createdAt,
    expireAt = expireAt,
    cardScheme = cardSchema?.toCardBrand(),
    isMada = isMada ?: false
  )
}
