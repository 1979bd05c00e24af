/*
 * Tags each filter entry; the list helpers pick out only Cinema, Experience and Film.
 */
package app.commonui.models

import kotlinx.serialization.SerialName

@SerialName("com.selmeto.commonui.models.FilterDataType")
enum class FilterDataType {
    Cinema,
    Experience,
    Film,
    WalletTopUp,
    WalletRedeem,
    WalletRefund,
    WalletCashbackRedeem,
    WalletCashbackEarned,
    WalletFromDate,
    WalletToDate
}
