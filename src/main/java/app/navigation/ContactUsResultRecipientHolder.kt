package app.navigation

import app.destinations.ContactUsScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import contactus5.ReportSubmissionStatus

/**
 * Carries the contact-us result recipient down to the screens of the auth graph.
 */
class ContactUsResultRecipientHolder(
    val resultRecipient: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>,
)
