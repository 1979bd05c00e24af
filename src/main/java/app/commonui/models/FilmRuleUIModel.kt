/*
 * Holds one film rule for the UI, serializable with kotlinx and Parcelable by hand as an Int id
 * followed by a String text.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FilmRuleUIModel(
    val id: Int,
    val text: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilmRuleUIModel> = object : Parcelable.Creator<FilmRuleUIModel> {
            override fun createFromParcel(parcel: Parcel): FilmRuleUIModel {
                return FilmRuleUIModel(parcel)
            }

            override fun newArray(size: Int): Array<FilmRuleUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the id and then the text, in the order writeToParcel writes them; FilmRateUIModel also
     * calls this through CREATOR for each nested rule.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(text)
    }
}
