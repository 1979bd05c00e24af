/*
 * Turns contact-us form parameters into a complaint submission through ComplaintRepository and
 * returns its Flow of Resource states to the caller.
 */
package contactus

import app.pagination.Resource
import complaint.ComplaintRepository
import kotlinx.coroutines.flow.Flow

class SubmitContactUsFormUseCase(
    private val repository: ComplaintRepository
) {
    /**
     * Trims the free-text fields first; customerName is trimmed only when non-null, while ids,
     * category, file URL and recaptcha token pass through untouched.
     */
    fun execute(params: SubmitContactUsFormUseCaseParams): Flow<Resource<Unit>> =
        repository.submitComplaint(
            customerName = params.customerName?.trim(),
            email = params.email.trim(),
            phoneNumber = params.phoneNumber.trim(),
            cinemaId = params.cinemaId,
            cityId = params.cityId,
            category = params.category,
            subCategory = params.subCategory,
            subject = params.subject.trim(),
            description = params.description.trim(),
            fileUrl = params.fileUrl,
            recaptchaResponse = params.recaptchaResponse,
        )
}
