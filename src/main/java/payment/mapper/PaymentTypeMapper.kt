/*
 * Translates transaction types both ways between the app and entity enums, with one branch per
 * constant in each direction.
 */
package payment.mapper

import app.wallet2.TransactionType
import wallet4.WalletTransactionType

/**
 * The when is exhaustive, so adding a TransactionType constant breaks compilation here until a
 * branch is added.
 */
internal fun TransactionType.toWalletTransactionType(): WalletTransactionType {
  return when (this) {
    TransactionType.TopUp -> WalletTransactionType.TopUp
    TransactionType.Redeem -> WalletTransactionType.Redeem
    TransactionType.Refund -> WalletTransactionType.Refund
    TransactionType.Cashback_Redeem -> WalletTransactionType.Cashback_Redeem
    TransactionType.Cashback_Earned -> WalletTransactionType.Cashback_Earned
  }
}

/**
 * Inverse of toWalletTransactionType; constants match by name, so converting there and back
 * returns the same value.
 */
internal fun WalletTransactionType.toTransactionType(): TransactionType {
  return when (this) {
    WalletTransactionType.TopUp -> TransactionType.TopUp
    WalletTransactionType.Redeem -> TransactionType.Redeem
    WalletTransactionType.Refund -> TransactionType.Refund
    WalletTransactionType.Cashback_Earned -> TransactionType.Cashback_Earned
    WalletTransactionType.Cashback_Redeem -> TransactionType.Cashback_Redeem
  }
}
