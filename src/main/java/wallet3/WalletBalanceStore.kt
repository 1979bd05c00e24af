/*
 * Caches the detailed wallet balance: save it, clear it, and observe the latest value, which is
 * null when none.
 */
package wallet3

import kotlinx.coroutines.flow.Flow
import wallet4.WalletDetailedBalanceEntity

interface WalletBalanceStore {
    suspend fun saveBalance(walletBalanceEntity: WalletDetailedBalanceEntity)

    fun clearBalance()

    suspend fun observeBalance(): Flow<WalletDetailedBalanceEntity?>
}
