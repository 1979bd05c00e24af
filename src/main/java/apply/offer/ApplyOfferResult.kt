package apply.offer

import android.os.Parcelable
import app.commonui.models.OfferInputModel
import kotlinx.parcelize.Parcelize

/**
 * What the apply-offer sheet hands back: the verified offer, or that the sheet was closed or the
 * offer dismissed.
 */
sealed class ApplyOfferResult : Parcelable {
    @Parcelize
    data class OfferApplied(val offer: OfferInputModel) : ApplyOfferResult()

    @Parcelize
    object Closed : ApplyOfferResult()

    @Parcelize
    object Dismissed : ApplyOfferResult()
}
