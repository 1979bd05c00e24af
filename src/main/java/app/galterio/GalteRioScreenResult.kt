/*
 * Carries a list of filter items across a Parcel by writing the list size and then each item, and
 * reading them back in that order.
 */
package app.galterio

import android.os.Parcel
import android.os.Parcelable
import app.commonui.models.FilterDataItem

data class GalteRioScreenResult(val filters: List<FilterDataItem>) : Parcelable {
    class FilterResultCreator : Parcelable.Creator<GalteRioScreenResult> {
        override fun createFromParcel(parcel: Parcel): GalteRioScreenResult {
            // This is the count written first by writeToParcel. For example, a size of 2 means two
            // readParcelable calls follow.
            val size = parcel.readInt()
            val list = mutableListOf<FilterDataItem>()
            for (i in 0 until size) {
                // Uses this class's loader to instantiate each item. The !! throws if the parcel
                // holds a null at this position.
                val item: FilterDataItem = parcel.readParcelable(
                    GalteRioScreenResult::class.java.classLoader
                )!!
                list.add(item)
            }
            return GalteRioScreenResult(list)
        }

        override fun newArray(size: Int): Array<GalteRioScreenResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalteRioScreenResult> = FilterResultCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(filters.size)
        filters.forEach {
            out.writeParcelable(it, flags)
        }
    }
}
