/*
 * Carries a saved payment card's display data and flattens it into an Android Parcel so it can be
 * passed between components. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Booleans travel as ints (1 or 0), and the scheme travels as its enum name.
 */
package app.commonui.models

import android.os.Parcel
import android.os.Parcelable
import payment6.CardScheme2
import java.time.LocalDate

data class CreditCardUiModel(
    val id: Int,
    val cardName: String,
    val last4Digits: String,
    val cardHolder: String,
    val expiryYear: Int,
    val expiryMonth: Int,
    val bin: String,
    val scheme: CardScheme2,
    val isDefault: Boolean,
    var cvv: String?,
    val saveCard: Boolean,
    val cardTokenization: CardTokenizationUIModel?,
    val isMada: Boolean?
) : Parcelable {
    val expiryDate: LocalDate
        get() {
            // Day 1 of the expiry month is used. LocalDate.of throws DateTimeException if
            // expiryMonth is outside 1..12, for example 13.
            return LocalDate.of(expiryYear, expiryMonth, 1)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(cardName)
        out.writeString(last4Digits)
        out.writeString(cardHolder)
        out.writeInt(expiryYear)
        out.writeInt(expiryMonth)
        out.writeString(bin)
        // The scheme is stored by name, so renaming a CardScheme2 constant makes valueOf throw
        // when the parcel is read.
        out.writeString(scheme.name)
        out.writeInt(if (isDefault) 1 else 0)
        // writeString accepts null and readString returns it, so the nullable cvv round-trips
        // without a presence flag.
        out.writeString(cvv)
        out.writeInt(if (saveCard) 1 else 0)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (cardTokenization == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cardTokenization.writeToParcel(out, flags)
        }

        if (isMada == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // This gives true as 1,1, false as 1,0 and null as a lone 0, so the reader must check
            // the flag before reading the value.
            out.writeInt(if (isMada) 1 else 0)
        }

    }

    companion object CREATOR : Parcelable.Creator<CreditCardUiModel> {
        override fun createFromParcel(`in`: Parcel): CreditCardUiModel {
            return CreditCardUiModel(
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readString()!!,
                CardScheme2.valueOf(`in`.readString()!!),
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.readInt() != 0,
                if (`in`.readInt() == 0) {
                    null
                } else {
                    // This reads the nested model from the current parcel position. It relies on
                    // CardTokenizationUIModel reading exactly what its writeToParcel wrote, or
                    // every later field is misaligned.
                    CardTokenizationUIModel.CREATOR.createFromParcel(`in`)
                },
                if (`in`.readInt() != 0){
                    `in`.readInt() != 0
                }else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<CreditCardUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
