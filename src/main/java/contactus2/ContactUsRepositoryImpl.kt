/*
 * Implements ContactUsRepository by passing each request unchanged to ContactUsApi.submitContactUs
 * and returning that ApiResponse as is.
 */
package contactus2

import app.contactus.ContactUsRequest
import app.contactus.api.ContactUsApi
import app.response.ApiResponse

class ContactUsRepositoryImpl(private val contactUsService: ContactUsApi) : ContactUsRepository {
    override suspend fun sendContactUs(contactUsRequest: ContactUsRequest): ApiResponse<Unit> {
        return contactUsService.submitContactUs(contactUsRequest)
    }
}
