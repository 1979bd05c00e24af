/*
 * Holds a balance with a related transaction and formats the balance for display.
 */
package app.wallet2

import java.util.Locale

data class WalletBalance(
    val balance: Double?,
    val transaction: WalletTransaction?
) {
    fun formatBalance(): String {
        // Locale.US keeps a dot as the decimal separator, and a null balance prints as 0.00, so
        // 7.5 gives 7.50.
        return String.format(Locale.US, "%.2f", balance ?: 0.0)
    }
}
