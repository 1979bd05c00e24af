/*
 * Maps wallet transaction types to filter types and title string resources, and back again;
 * toWalletType and toWalletTransactionType are inverses over the five wallet cases.
 */
package app.mappers

import app.commonui.models.FilterDataType
import app.resource.ResourceIds
import app.wallet2.TransactionType

/**
 * The when has no else branch, so adding a TransactionType fails to compile here until it is given
 * a filter type.
 */
fun TransactionType.toWalletType(): FilterDataType = when(this) {
    TransactionType.TopUp -> FilterDataType.WalletTopUp
    TransactionType.Redeem -> FilterDataType.WalletRedeem
    TransactionType.Refund -> FilterDataType.WalletRefund
    TransactionType.Cashback_Redeem -> FilterDataType.WalletCashbackRedeem
    TransactionType.Cashback_Earned -> FilterDataType.WalletCashbackEarned
}

fun TransactionType.getTitleRes() = when(this) {
    TransactionType.TopUp -> ResourceIds.topUpTitle
    TransactionType.Redeem -> ResourceIds.redeemTitle
    TransactionType.Refund -> ResourceIds.refundTitle
    TransactionType.Cashback_Redeem -> ResourceIds.cashbackRedeemTitle
    TransactionType.Cashback_Earned -> ResourceIds.cashbackEarnedTitle
}

/**
 * Non-wallet filter types such as Film return null, so the result type is nullable.
 */
fun FilterDataType.toWalletTransactionType() = when(this) {
    FilterDataType.WalletTopUp -> TransactionType.TopUp
    FilterDataType.WalletRedeem -> TransactionType.Redeem
    FilterDataType.WalletRefund -> TransactionType.Refund
    FilterDataType.WalletCashbackEarned -> TransactionType.Cashback_Earned
    FilterDataType.WalletCashbackRedeem -> TransactionType.Cashback_Redeem
    else -> null
}
