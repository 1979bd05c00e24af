/*
 * Serializable record of three nullable balances: eWalletBalance, sytaVoBalance and totalBalance.
 */
package wallet4

import kotlinx.serialization.Serializable

@Serializable
data class WalletDetailedBalanceEntity(
    val eWalletBalance: Double?,
    val sytaVoBalance: Double?,
    val totalBalance: Double?
)
