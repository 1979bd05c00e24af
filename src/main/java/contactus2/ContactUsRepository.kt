/*
 * Declares one suspending call that submits a contact-us request and returns its ApiResponse.
 */
package contactus2

import app.contactus.ContactUsRequest
import app.response.ApiResponse

interface ContactUsRepository {
    suspend fun sendContactUs(contactUsRequest: ContactUsRequest): ApiResponse<Unit>
}
