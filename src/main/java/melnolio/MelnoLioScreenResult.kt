package melnolio

import android.os.Parcel
import android.os.Parcelable

data class MelnoLioScreenResult(val result: Outcome) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MelnoLioScreenResult> {
        override fun createFromParcel(parcel: Parcel): MelnoLioScreenResult {
            return MelnoLioScreenResult(Outcome.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<MelnoLioScreenResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Describes the contents of this Parcelable object. This method is used to indicate
     * whether any special object-types are contained within the data.
     * This particular implementation does not have any special object-types contained
     * in its data and so this method simply returns 0.
     *
     * @return An integer that specifies the object types contained in this object's data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flattens this object into a Parcel.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *  May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result.name)
    }

}
