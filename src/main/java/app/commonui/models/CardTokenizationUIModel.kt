/*
 * Holds a card token and optional bin number so they can pass through an Android Parcel;
 * writeToParcel and the creator must keep the same field order.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable

public data class CardTokenizationUIModel(
    private val token: String,
    private val cardBinNumber: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The token goes first and the bin number second, which is the order createFromParcel
        // reads them back.
        out.writeString(token)
        out.writeString(cardBinNumber)
    }

    public fun getToken(): String = token

    public fun getCardBinNumber(): String? = cardBinNumber

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CardTokenizationUIModel> =
            CardTokenizationUIModelCreator()
    }

    public class CardTokenizationUIModelCreator : Parcelable.Creator<CardTokenizationUIModel> {

        override fun createFromParcel(parcel: Parcel): CardTokenizationUIModel =
            CardTokenizationUIModel(parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<CardTokenizationUIModel?> = arrayOfNulls(size)

    }

}
