/*
 * Lists the two wallet kinds, encoded by SerialName as "CASHBACK_WALLET" and "E_WALLET".
 */
package wallet4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.wallet.entities.WalletTypeEntity")
enum class WalletType {
    @SerialName("CASHBACK_WALLET") Cashback_Wallet,
    @SerialName("E_WALLET") E_Wallet;

    /**
     * Returns the serialized text, so E_Wallet gives "E_WALLET" rather than its Kotlin name.
     */
    override fun toString(): String {
        return when(this) {
            Cashback_Wallet -> "CASHBACK_WALLET"
            E_Wallet -> "E_WALLET"
        }
    }
}
