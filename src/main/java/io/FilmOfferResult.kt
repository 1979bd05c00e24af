/*
 * Carries an optional OfferInputModel and a film id through a Parcel. CREATOR rebuilds the object
 * by reading the fields in exactly the order writeToParcel writes them.
 */
package io

import android.os.Parcel
import android.os.Parcelable
import app.commonui.models.OfferInputModel

data class FilmOfferResult(
    val offerInputModel: OfferInputModel?,
    val filmId:Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(offerInputModel, flags)
        parcel.writeInt(filmId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilmOfferResult> {
        /**
         * The reads follow the write order: model first, then the int. The model is instantiated
         * through this class's own class loader.
         */
        override fun createFromParcel(parcel: Parcel): FilmOfferResult {
            return FilmOfferResult(
                parcel.readParcelable(FilmOfferResult::class.java.classLoader),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FilmOfferResult?> {
            return arrayOfNulls(size)
        }
    }

}
