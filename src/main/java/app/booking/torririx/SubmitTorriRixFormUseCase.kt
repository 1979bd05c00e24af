/*
 * Runs the form submission by trimming the four free-text fields and passing every value to the
 * repository's fetchFiles. The repository's flow is returned as is, so callers see its Resource
 * states directly.
 */
package app.booking.torririx

import app.files.data.FileListRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class SubmitTorriRixFormUseCase(
    private val repository: FileListRepository
) {

    fun execute(
        params: SubmitTorriRixFormUseCaseParams
    ): Flow<Resource<Unit>> {
        
        // IDs, preferredDateTime, numberOfGuests and a possibly null recaptchaResponse go through
        // unchanged. Only the strings are trimmed, so a field of spaces arrives empty.
        return repository.fetchFiles(
            customerName = params.customerName.trim(),
            email = params.email.trim(),
            phoneNumber = params.phoneNumber.trim(),
            cityId = params.cityId,
            cinemaId = params.cinemaId,
            experienceId = params.experienceId,
            filmName = params.filmName.trim(),
            preferredDateTime = params.preferredDateTime,
            numberOfGuests = params.
                numberOfGuests,
            recaptchaResponse = params.
                recaptchaResponse
        )
    }
}
