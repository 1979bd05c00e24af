/*
 * Holds the e-wallet, sytaVo and total balances, and formats each one to two decimals through a
 * shared private helper.
 */
package app.wallet2

import java.util.Locale

data class WalletDetailedBalance(
    val eWalletBalance: Double?,
    val sytaVoBalance: Double?,
    val totalBalance: Double?
) {
    fun formatSytaVoBalance(): String {
        return sytaVoBalance.formatAmount()
    }

    fun formatEWalletBalance(): String {
        return eWalletBalance.formatAmount()
    }

    fun formatTotalBalance(): String {
        return totalBalance.formatAmount()
    }

    /**
     * A null balance is shown as 0.00, and Locale.US forces a dot separator, so 3.1 becomes 3.10.
     */
    private fun Double?.formatAmount(): String {
        return String.format(Locale.US, "%.2f", this ?: 0.0)
    }
}
