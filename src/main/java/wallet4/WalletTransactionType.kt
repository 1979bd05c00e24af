/*
 * Lists the wallet transaction kinds. Each constant is encoded by its SerialName, and toString
 * returns that same upper-case text.
 */
package wallet4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.wallet.entities.WalletTransactionTypeEntity")
enum class WalletTransactionType {
    @SerialName("TOP_UP") TopUp,
    @SerialName("REDEEM") Redeem,
    @SerialName("REFUND") Refund,
    @SerialName("CASHBACK_REDEEM") Cashback_Redeem,
    @SerialName("CASHBACK_EARNED") Cashback_Earned;

    /**
     * These strings must be kept in step with the SerialName values by hand; the exhaustive when
     * forces a new branch for each added constant.
     */
    override fun toString(): String {
        return when(this) {
            TopUp -> "TOP_UP"
            Redeem -> "REDEEM"
            Refund -> "REFUND"
            Cashback_Redeem -> "CASHBACK_REDEEM"
            Cashback_Earned -> "CASHBACK_EARNED"
        }
    }
}
