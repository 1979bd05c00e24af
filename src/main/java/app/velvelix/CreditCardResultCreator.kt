package app.velvelix

import android.os.Parcel
import android.os.Parcelable

class CreditCardResultCreator : Parcelable.Creator<CreditCardBottomSheetScreenResult> {
    override fun createFromParcel(parcel: Parcel): CreditCardBottomSheetScreenResult {
        // Reads the card with this class's loader. A missing card throws rather than producing a
        // result holding null.
        return CreditCardBottomSheetScreenResult(parcel.readParcelable(CreditCardBottomSheetScreenResult::class.java.classLoader)!!)
    }

    override fun newArray(size: Int): Array<CreditCardBottomSheetScreenResult?> = arrayOfNulls(size)
}
