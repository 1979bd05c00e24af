/*
 * Rebuilds a CreditCardBottomSheetResult from a Parcel by reading its single card with the result
 * class's class loader.
 */
package app.velvelix

import android.os.Parcel
import android.os.Parcelable

class CreditCardResultCreator : Parcelable.Creator<CreditCardBottomSheetResult> {
    override fun createFromParcel(parcel: Parcel): CreditCardBottomSheetResult {
        // The !! throws if the parcel held a null card.
        return CreditCardBottomSheetResult(parcel.readParcelable(CreditCardBottomSheetResult::class.java.classLoader)!!)
    }

    override fun newArray(size: Int): Array<CreditCardBottomSheetResult?> = arrayOfNulls(size)
}
