package contactus5

/**
 * Sealed, so when-expressions over these three stateless events must cover each.
 */
sealed class ContactUsEvent2 {

    object NavigateBackEvent : ContactUsEvent2()

    object SubmitSuccessEvent : ContactUsEvent2()

    object SubmitErrorEvent : ContactUsEvent2()
}
