/*
 * Describes one wallet transaction and gives display text for its amounts and card scheme. Both
 * amount formatters print two decimals with a dot and treat null as 0.00.
 */
package app.wallet2

import java.time.LocalDateTime
import java.util.Locale
import payment6.CardScheme2

data class WalletTransaction(
    val id: Int,
    val transactionType: TransactionType,
    val amount: Double?,
    val restAmount: Double?,
    val createdAt: LocalDateTime?,
    val expireAt: LocalDateTime?,
    val cardScheme: CardScheme2?,
    val isMada: Boolean
) {
    fun formatAmount(): String {
        return String.format(Locale.US, "%.2f", amount ?: 0.0)
    }

    fun getCardSchemeName(): String {
        // The isMada flag takes priority over cardScheme, and with neither set the name is an
        // empty string.
        return when {
            isMada -> {
                "Mada"
            }
            else -> {
                cardScheme?.displayName ?: ""
            }
        }
    }

    fun formatRestAmount(): String {
        return String.format(Locale.US, "%.2f", restAmount ?: 0.0)
    }
}
