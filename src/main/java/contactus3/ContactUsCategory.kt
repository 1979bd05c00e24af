/*
 * Defines serializable contact-us categories, each with its wire name in @SerialName; the
 * class-level @SerialName sets the descriptor name apart from the Kotlin package.
 */
package contactus3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.contact_us.entities.ContactUsCategoryEntity")
enum class ContactUsCategory {
    @SerialName("ONLINE_BOOKING")
    OnlineBooking,

    @SerialName("COMPLAINT")
    Complaint,

    @SerialName("MOVIES_INQUIRY")
    MoviesInquiry,

    @SerialName("GENERAL_INQUIRY")
    GeneralInquiry;

    override fun toString(): String {
        return when (this) {
            OnlineBooking -> "ONLINE_BOOKING"
            Complaint -> "COMPLAINT"
            MoviesInquiry -> "MOVIES_INQUIRY"
            GeneralInquiry -> "GENERAL_INQUIRY"
        }
    }
}
