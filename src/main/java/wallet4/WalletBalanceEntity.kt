/*
 * Serializable balance amount, paired with a WalletTransactionEntity; both fields are nullable.
 */
package wallet4

import kotlinx.serialization.Serializable

@Serializable
data class WalletBalanceEntity(
    val balance: Double?,
    val transaction: WalletTransactionEntity?
)
