/*
 * Converts a wallet balance entity to its model; a null transaction stays null.
 */
package payment.mapper

import app.wallet2.WalletBalance
import wallet4.WalletBalanceEntity

internal fun WalletBalanceEntity.toChargeItemModel(): WalletBalance {
  return WalletBalance(
    balance = balance,
    transaction = transaction?.toPaymentDetailsModel()
  )
}
