/*
 * Records which wallet was picked and how much to take from it, and can be serialized or written
 * to a Parcel.
 */
package booking.anothermethod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
sealed class AnotherPaymentMethodSelectedWallet(val walletAmount: Double) : Parcelable {
    @Parcelize
    data class EWalletPayment(val amount: Double) : AnotherPaymentMethodSelectedWallet(amount)

    @Parcelize
    data class CashbackPayment(val amount: Double) : AnotherPaymentMethodSelectedWallet(amount)
}
