/*
 * Sends a contact-us complaint by copying the caller's fields into a ContactUsRequest, with
 * category and reason converted to DTOs, and passing it to the remote source. The send is wrapped
 * in AppRequest.NetworkOnlyRequest, whose call() yields the Flow of Resource values the caller
 * collects, and the remote reply goes through toResult() first.
 */
package contactus4

import app.contactus.ContactUsRequest
import app.data.core.AppRequest
import app.feedbackmap.toFeedbackCategoryDto
import app.feedbackmap.toFeedbackReasonDto
import app.pagination.Resource
import complaint.ComplaintRepository
import contactus2.ContactUsRepository
import kotlinx.coroutines.flow.Flow
import support.contact.ComplaintReason
import support.contact.ContactCategory

/**
 * Implements ComplaintRepository by delegating to a ContactUsRepository used only as the remote
 * sender, and holds no state beyond that reference.
 */
class ContactUsRepositoryImpl(
    private val remoteDataSource: ContactUsRepository,
) : ComplaintRepository {

    /**
     * A null subcategory is sent as null rather than mapped. The category is always mapped to its
     * DTO. The mapper does nothing, so the flow only reports the Unit result.
     */
    override fun submitComplaint(
        customerName: String?,
        email: String,
        phoneNumber: String,
        cinemaId: Int?,
        cityId: Int?,
        category: ContactCategory,
        subCategory: ComplaintReason?,
        subject: String,
        description: String,
        fileUrl: String?,
        recaptchaResponse: String?,
    ): Flow<Resource<Unit>> = AppRequest.NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.sendContactUs(
                ContactUsRequest(
                    customerName = customerName,
                    email = email,
                    phoneNumber = phoneNumber,
                    cinemaId = cinemaId,
                    cityId = cityId,
                    category = category.toFeedbackCategoryDto(),
                    subcategory = subCategory?.toFeedbackReasonDto(),
                    subject = subject,
                    description = description,
                    fileUrl = fileUrl,
                    recaptchaResponse = recaptchaResponse,
                )
            ).toResult()
        },
        sourceToOutputMapper = {},
    ).call()
}
