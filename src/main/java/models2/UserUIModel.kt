/*
 * Holds a user record for the presentation layer that can be serialized with kotlinx.serialization
 * and passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must write and
 * read the fields in the same order, because a Parcel stores no field names. The nullable Boolean
 * and enum fields are each preceded by a presence int, where 0 means null, so the reader knows
 * whether a value follows.
 */
package models2

import android.os.Parcel
import android.os.Parcelable
import app.user.model.Gender
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * The serial name set here, not the class's package, is the name kotlinx.serialization records for
 * this type.
 */
@Serializable
@SerialName("com.selmeto.presentation.models.UserUIModel")
data class UserUIModel(

    val id: Int,
    val email: String?,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String? = null,
    val isVerified: Boolean? = null,
    val language: String? = null,
    val gender: Gender? = null,
    val isCompleteProfile: Boolean? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val dateOfBirth: LocalDateTime? = null): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id) // 1

        out.writeString(email) // 2
        out.writeString(phoneNumber) // 3
        out.writeString(firstName) // 4
        out.writeString(lastName) // 5

        out.writeString(photoUrl) // 6

        // Saving with nullability
        out.writeInt(if (isVerified == null) 0 else 1)
        // The value is written only when the flag is 1, so isVerified = false writes 1 then 0,
        // while null writes only 0.
        isVerified?.let { out.writeInt(if (it) 1 else 0) }

        out.writeString(language) // 8

        // Gender (nullable enum)
        out.writeInt(if (gender == null) 0 else 1)
        // Gender is stored by constant name, so reading back needs a Gender constant with exactly
        // that name.
        gender?.let { out.writeString(it.name) }

        // isCompleteProfile (nullable Boolean)
        out.writeInt(if (isCompleteProfile == null) 0 else 1)
        isCompleteProfile?.let { out.writeInt(if (it) 1 else 0) }

        // LocalDateTime is java.io.Serializable, so this goes through Java serialization and can
        // also carry null.
        out.writeSerializable(dateOfBirth)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserUIModel> = object : Parcelable.Creator<UserUIModel> {
            // Kotlin evaluates these arguments left to right, which keeps the reads in the same
            // order as the writes.
            override fun createFromParcel(parcel: Parcel) = UserUIModel(
                id = parcel.readInt(),
                email = parcel.readString(),
                phoneNumber = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                photoUrl = parcel.readString(),
                isVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0, // ✅ handle nulls
                language = parcel.readString(),
                gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                isCompleteProfile = if (parcel.readInt() == 0) null else parcel.readInt() != 0, // ✅ handle nulls
                dateOfBirth = parcel.readSerializable() as LocalDateTime? // ✅ handle nulls
            )

            override fun newArray(size: Int): Array<UserUIModel?> = arrayOfNulls(size)
        }
    }
}
