/*
 * Copies the three detailed wallet balance fields from the entity into the app model unchanged.
 */
package payment.mapper

import app.wallet2.WalletDetailedBalance
import wallet4.WalletDetailedBalanceEntity

internal fun WalletDetailedBalanceEntity.toRefundModel(): WalletDetailedBalance {
  return WalletDetailedBalance(
    eWalletBalance = eWalletBalance,
    sytaVoBalance = sytaVoBalance,
    totalBalance = totalBalance
  )
}
