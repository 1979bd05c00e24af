/*
 * Holds a film rate for the UI, serializable with kotlinx and Parcelable by hand. writeToParcel
 * writes the id, five strings, the rule count and then each rule. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FilmRateUIModel(
    val id: Int,
    val title: String,
    val fontColor: String,
    val backgroundColor: String,
    val icon: String,
    val description: String,
    val rules: List<FilmRuleUIModel>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilmRateUIModel> = object : Parcelable.Creator<FilmRateUIModel> {
            override fun createFromParcel(parcel: Parcel): FilmRateUIModel {
                return FilmRateUIModel(parcel)
            }

            override fun newArray(size: Int): Array<FilmRateUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads must follow writeToParcel field for field, since one change of order shifts every
     * later value; readString()!! throws if the parcel holds null at that spot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<FilmRuleUIModel>().apply {
            // The count tells how many rule records follow; for example, 2 means two rules are
            // read through FilmRuleUIModel.CREATOR.
            var listSize = parcel.readInt()
            repeat(listSize) {
                this.add(FilmRuleUIModel.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(fontColor)
        dest.writeString(backgroundColor)
        dest.writeString(icon)
        dest.writeString(description)
        // The size prefix marks where the rule list ends; with no rules, only 0 is written.
        dest.writeInt(rules.size)
        rules.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
