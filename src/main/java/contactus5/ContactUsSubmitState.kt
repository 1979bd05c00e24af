package contactus5

/**
 * Sealed, so when-expressions over these three stateless states must cover each.
 */
sealed class ContactUsSubmitState {

    object Success : ContactUsSubmitState()

    object Loading : ContactUsSubmitState()

    object Idle : ContactUsSubmitState()
}
