package complaint

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import support.contact.ComplaintReason
import support.contact.ContactCategory

/**
 * customerName, cinemaId, cityId, subCategory, fileUrl and recaptchaResponse may be null, so a
 * complaint can omit them; every other field is required.
 */
interface ComplaintRepository {
    fun submitComplaint(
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
    ): Flow<Resource<Unit>>
}
