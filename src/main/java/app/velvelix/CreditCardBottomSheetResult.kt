/*
 * Wraps a chosen card so it can travel through a Parcel; writing stores only the card, which
 * CreditCardResultCreator reads back.
 */
package app.velvelix

import android.os.Parcel
import android.os.Parcelable
import app.commonui.models.CreditCardUiModel

data class CreditCardBottomSheetResult(val card: CreditCardUiModel) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = CreditCardResultCreator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(card, flags)
    }
}
