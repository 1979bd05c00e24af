/*
 * Verification states of the new-phone-number screen that the route turns into OTP field and
 * resend-button appearance. Two variants carry a Resource.Error of any type; the others are
 * singleton objects.
 */
package symevo

import app.pagination.Resource

sealed class ConfirmPhoneState {
    class NewPhoneNumberCodeValidationError<T>(val error: Resource.Error<T>) : ConfirmPhoneState()
    object IdleState : ConfirmPhoneState()
    object SendingState : ConfirmPhoneState()
    object VerifiedState : ConfirmPhoneState()
    object ErrorState : ConfirmPhoneState()
    object ResendCodeState : ConfirmPhoneState()
    data class ErrorResendingNewPhoneNumberCode<T>(val error: Resource.Error<T>) : ConfirmPhoneState()
}
