/*
 * Keeps the detailed wallet balance as a JSON string in PreferenceStore under one key and mirrors
 * it in a MutableStateFlow. On construction the flow is seeded from that stored string. Save and
 * clear write the preference first and then update the flow. Json comes from Koin injection.
 */
package wallet3

import app.network.PreferenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wallet4.WalletDetailedBalanceEntity

class WalletBalanceStoreImpl(
    private val sharedPreferencesManager: PreferenceStore,
) : WalletBalanceStore,
    KoinComponent {

    private val json: Json by inject()

    /**
     * Seeded when the store is built, so the first collector sees the cached balance rather than
     * null.
     */
    private val balanceFlow = MutableStateFlow(readCachedBalance())

    private fun readCachedBalance():
        WalletDetailedBalanceEntity? {
        // A missing key gives null, which the let below passes through as no balance.
        val stored = sharedPreferencesManager.getString("WALLET_DETAILED_BALANCE_KEY")
        return stored?.let {
            try {
                // Any decode failure yields null, so unreadable stored JSON reads as no balance
                // while the stored string itself stays in place.
                json.decodeFromString<WalletDetailedBalanceEntity>(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun saveBalance(walletBalanceEntity: WalletDetailedBalanceEntity) {
        val encoded = json.encodeToString(walletBalanceEntity)
        sharedPreferencesManager.putString("WALLET_DETAILED_BALANCE_KEY", encoded)
        balanceFlow.value = walletBalanceEntity
    }

    override fun clearBalance() {
        sharedPreferencesManager.remove("WALLET_DETAILED_BALANCE_KEY")
        balanceFlow.value = null
    }

    /**
     * The StateFlow is returned as a Flow, so collectors get the current value at once and skip
     * consecutive equal values.
     */
    override suspend fun observeBalance(): Flow<WalletDetailedBalanceEntity?> = balanceFlow
}
