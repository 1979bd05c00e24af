/*
 * Declares one call that takes a customer's contact details, location, film, preferred date-time,
 * guest count and an optional reCAPTCHA response, and reports the outcome as a Flow of Resource
 * with no payload.
 */
package app.files.data

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface FileListRepository {

    fun fetchFiles(
        customerName: String,
        email: String,
        phoneNumber: String,
        cityId: Int,
        cinemaId: Int,
        experienceId: Int,
        filmName: String,
        preferredDateTime: LocalDateTime,
        numberOfGuests: Int,
        recaptchaResponse: String?,
    ): Flow<Resource<Unit>>

}
