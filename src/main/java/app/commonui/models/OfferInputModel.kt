/*
 * Bundles an OfferUIModel with the optional card and Unipal details that go with it. Each detail
 * defaults to null, so callers pass only the ones they have. It can be parcelled or serialized.
 */
package app.commonui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OfferInputModel(
    val offerUIModel: OfferUIModel,
    val cardBinForOffer: String? = null,
    val last4Digits: String? = null,
    val cardExpiryMonth: String? = null,
    val cardExpiryYear: String? = null,
    val unipalPhoneNumber: String? = null,
    val unipalCode: String? = null,
    val unipalStudentId: String? = null,
    val unipalSessionId: String? = null
) : Parcelable
