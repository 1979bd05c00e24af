/*
 * Sealed, parcelable result that the checkout auth flow returns; Dismissed is its only case.
 */
package an

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class CheckoutAuthFlowResult : Parcelable {

    @Parcelize
    object Dismissed : CheckoutAuthFlowResult()
}
