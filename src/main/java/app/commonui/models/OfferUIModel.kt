/*
 * Holds one offer's display data and lets it travel two ways: through kotlinx serialization, and
 * through a hand-written Android Parcelable. Parcel is a positional stream with no field names, so
 * writeToParcel and OfferUiModelParcelCreator.createFromParcel must write and read the fields in
 * exactly the same order. Adding, removing or reordering a constructor parameter therefore needs
 * matching edits in both. Enums are sent as their name strings and rebuilt with valueOf.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import offer.OfferCategory as OfferCategoryType
import offer.OfferType
import offer.ValidationType as OfferValidationType
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer
import java.time.LocalDateTime

/**
 * kotlinx serialization handles the other fields by default, but endAt needs
 * LocalDateTimeSerializer because LocalDateTime has no built-in serializer.
 */
@Serializable
data class OfferUIModel(
    val id: String,
    val bankName: String?,
    val title: String?,
    val description: String?,
    val termsConditions: String?,
    val logoUrl: String?,
    val coverUrl: String?,
    val type: OfferType?,
    val packageHint: String?,
    val hint: String?,
    val validationType: OfferValidationType?,
    val binLimit: Int?,
    val isPublished: Boolean?,
    val minimumQuantity: Int,
    val getQuantity: Int?,
    val percentage: Double?,
    val ticketTypeCodes: List<String>?,
    val isAvailableInCity: Boolean,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endAt: LocalDateTime?,
    val remainedSeats: Int?,
    val isUnlimited: Boolean?,
    val isEwalletActive: Boolean?,
    val isStcPayActive: Boolean?,
    val isSytaVoActive: Boolean?,
    val offerCategory: OfferCategoryType?
) : Parcelable {

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // String fields need no presence flag because writeString accepts null and readString
        // gives it back. The reader applies !! to id, so id must never be null here.
        out.writeString(this.id)
        out.writeString(this.bankName)
        out.writeString(this.title)
        out.writeString(this.description)
        out.writeString(this.termsConditions)
        out.writeString(this.logoUrl)
        out.writeString(this.coverUrl)
        // The enum goes out by its name. On read, valueOf throws IllegalArgumentException if the
        // receiving OfferType has no constant of that name.
        if (this.type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.type.name)
        }
        out.writeString(this.packageHint)
        out.writeString(this.hint)
        if (this.validationType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.validationType.name)
        }
        if (this.binLimit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.binLimit)
        }
        // Booleans are sent as ints after the flag. For example, isPublished = false writes 1 then
        // 0, while null writes a single 0.
        if (this.isPublished == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isPublished) 1 else 0)
        }
        // minimumQuantity is non-null and has no flag, so the reader takes a plain int at this
        // position.
        out.writeInt(this.minimumQuantity)
        if (this.getQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.getQuantity)
        }
        if (this.percentage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.percentage)
        }
        // writeStringList accepts a null list, and createStringArrayList on the read side returns
        // null for it.
        out.writeStringList(this.ticketTypeCodes)
        out.writeInt(if (this.isAvailableInCity) 1 else 0)
        // endAt uses Java serialization, which LocalDateTime supports. A null value comes back as
        // null from readSerializable and is cast to LocalDateTime?.
        out.writeSerializable(this.endAt)
        if (this.remainedSeats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.remainedSeats)
        }
        if (this.isUnlimited == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isUnlimited) 1 else 0)
        }
        if (this.isEwalletActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isEwalletActive) 1 else 0)
        }
        if (this.isStcPayActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isStcPayActive) 1 else 0)
        }
        if (this.isSytaVoActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isSytaVoActive) 1 else 0)
        }
        // offerCategory is the last value written and must stay last in the reader as well.
        if (this.offerCategory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.offerCategory.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferUIModel> = OfferUiModelParcelCreator()
    }

    class OfferUiModelParcelCreator :
        Parcelable.Creator<OfferUIModel> {

        /**
         * Kotlin evaluates constructor arguments left to right, so argument order is read order.
         * Each "readInt() == 0" check consumes the presence flag before the value that follows it.
         */
        override fun createFromParcel(parcel: Parcel): OfferUIModel {
            return OfferUIModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OfferType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OfferValidationType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else OfferCategoryType.valueOf(parcel.readString()!!)
            )
        }

        /**
         * The framework uses this when it unparcels arrays of OfferUIModel, and it fills the slots
         * itself.
         */
        override fun newArray(size: Int): Array<OfferUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
