package presentation.changeemail

import app.pagination.Resource

/**
 * Sealed class representing the UI state for the confirm new email screen.
 */
sealed class ConfirmNewEmailScreenState {

    object IdleState : ConfirmNewEmailScreenState()

    object LoadingState : ConfirmNewEmailScreenState()

    /** Validation error on OTP code. */
    data class NewEmailCodeValidationError<T>(val error: Resource.Error<T>) : ConfirmNewEmailScreenState()

    /**
     * The route does not match this state, so input stays enabled and resend shows as enabled.
     */
    object SendingCodeState : ConfirmNewEmailScreenState()

    /** Input is disabled and resending is shown as loading. */
    object CodeSentState : ConfirmNewEmailScreenState()

    /** Input is disabled and the code is shown as accepted. */
    object VerifiedState : ConfirmNewEmailScreenState()
}
