/*
 * Carries a cinema's id, name and optional description, serializable by kotlinx.serialization
 * under a fixed serial name and parcelable for Android. writeToParcel writes id, name and
 * description in that order, and the creator reads them back in the same order, so the two must
 * change together.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.commonui.models.CinemaUIModel")
public data class CinemaUIModel(
    private val id: Int,
    private val name: String,
    private val description: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
    }

    public fun getId(): Int = id

    public fun getName(): String = name

    public fun getDescription(): String? = description

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CinemaUIModel> = CinemaUIModelCreator()
    }

    public class CinemaUIModelCreator : Parcelable.Creator<CinemaUIModel> {

        /**
         * The name is non-null, so a null string read fails with NullPointerException, while the
         * description may stay null.
         */
        override fun createFromParcel(parcel: Parcel): CinemaUIModel = CinemaUIModel(parcel.readInt(
            ), parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<CinemaUIModel?> = arrayOfNulls(size)

    }

}
