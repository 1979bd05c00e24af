/*
 * Translates a ContactCategory into the ContactUsCategory of the same name, for example Complaint
 * to Complaint. The when has no else branch, so every category added to ContactCategory needs a
 * branch here.
 */
package app.feedbackmap

import contactus3.ContactUsCategory
import support.contact.ContactCategory

fun ContactCategory.toFeedbackCategoryDto(): ContactUsCategory =
    when (this) {
        ContactCategory.OnlineBooking -> ContactUsCategory.OnlineBooking
        ContactCategory.Complaint -> ContactUsCategory.Complaint
        ContactCategory.MoviesInquiry -> ContactUsCategory.MoviesInquiry
        ContactCategory.GeneralInquiry -> ContactUsCategory.GeneralInquiry
    }
