/*
 * Parcelable values that pre-populate a contact form; only phoneNumber has no default and must be
 * supplied.
 */
package contactus5

import android.os.Parcelable
import app.booking.config.BookingConfig
import kotlinx.parcelize.Parcelize
import support.contact.ComplaintReason
import support.contact.ContactCategory

@Parcelize
data class ContactUsPreFilledFields(
    val email: String? = null,
    val phoneNumber: String,
    val category: ContactCategory = BookingConfig.BookingErrorInfo.bookingChannel,
    val subCategory: ComplaintReason = BookingConfig.BookingErrorInfo.bookingError,
    val subject: String = "Login Issue",
    val description: String? = null,
) : Parcelable
