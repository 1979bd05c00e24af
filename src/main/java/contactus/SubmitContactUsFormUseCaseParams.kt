/*
 * Holds the raw contact-us form input for SubmitContactUsFormUseCase; each nullable field is
 * optional and is passed on as null when absent.
 */
package contactus

import support.contact.ComplaintReason
import support.contact.ContactCategory

data class SubmitContactUsFormUseCaseParams(
    val customerName: String?,
    val email: String,
    val phoneNumber: String,
    val cinemaId: Int?,
    val cityId: Int?,
    val category: ContactCategory,
    val subCategory: ComplaintReason?,
    val subject: String,
    val description: String,
    val fileUrl: String?,
    val recaptchaResponse: String?
)
