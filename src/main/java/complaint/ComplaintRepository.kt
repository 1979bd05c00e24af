package complaint

import app.pagination.Resource
import kotlinx.coroutines.flow.e_2
import kw.l0_2
import support.contact.ComplaintReason
import support.contact.ContactCategory

/**
 * cinemaId and cityId may be null, so a complaint can omit them; every other field is required.
 */
interface ComplaintRepository {
    fun submitComplaint(
        customerName: String,
        email: String,
        phoneNumber: String,
        cinemaId: Int?,
        cityId: Int?,
        category: ContactCategory,
        subCategory: ComplaintReason,
        subject: String,
        description: String,
        fileUrl: String,
        recaptchaResponse: String,
    ): e_2<Resource<l0_2>>
}
