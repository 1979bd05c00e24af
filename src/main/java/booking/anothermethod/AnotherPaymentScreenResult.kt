/*
 * Parcelable result telling the caller whether a new card was added.
 */
package booking.anothermethod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnotherPaymentScreenResult(val newCardAdded: Boolean) : Parcelable
