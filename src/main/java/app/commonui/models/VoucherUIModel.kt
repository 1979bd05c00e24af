/*
 * Voucher data that is Serializable and also Parcelable through Parcelize-generated code, so it
 * can travel in Android bundles.
 */
package app.commonui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class VoucherUIModel(val discountAmount: Double, val quantity: Int, val barCode: String) :
    Parcelable
