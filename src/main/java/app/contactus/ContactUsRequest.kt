/*
 * Serializable body of a contact request. Email, phone number, category, subject and description
 * are required. The customer name, cinema, city, subcategory, attached file URL and reCAPTCHA
 * response may be null.
 */
package app.contactus

import contactus3.ContactUsCategory
import contactus3.ContactUsSubCategory
import kotlinx.serialization.Serializable

@Serializable
data class ContactUsRequest(
    val customerName: String?,
    val email: String,
    val phoneNumber: String,
    val cinemaId: Int?,
    val cityId: Int?,
    val category: ContactUsCategory,
    val subcategory: ContactUsSubCategory?,
    val subject: String,
    val description: String,
    val fileUrl: String?,
    val recaptchaResponse: String?,
)
