/*
 * Screen states. CodeValidationError carries a Resource.Error that the route maps to an OTP error,
 * while Sent and Completed map to success.
 */
package changephone

import app.pagination.Resource

sealed class RequestChangePhoneNumberState {

    class CodeValidationError<T>(val error: Resource.Error<T>) : RequestChangePhoneNumberState()

    object IdleState : RequestChangePhoneNumberState()
    object LoadingState : RequestChangePhoneNumberState()
    object VerifiedState : RequestChangePhoneNumberState()

    object SentState : RequestChangePhoneNumberState()

    object SubmittingState : RequestChangePhoneNumberState()

    object CompletedState : RequestChangePhoneNumberState()

}
