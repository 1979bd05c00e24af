/*
 * Declares one Retrofit POST that sends a ContactUsRequest body and expects an empty ApiResponse.
 */
package app.contactus.api

import app.contactus.ContactUsRequest
import app.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ContactUsApi {

    @POST("v1/contact-us")
    suspend fun submitContactUs(
        @Body contactUsRequest: ContactUsRequest
    ): ApiResponse<Unit>
}
