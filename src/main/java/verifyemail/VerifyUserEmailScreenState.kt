/*
 * Screen states read through resendStateFlow; the route derives input locking, OTP display and
 * resend button state from them.
 */
package verifyemail

import app.pagination.Resource

sealed class VerifyUserEmailScreenState {
    object Idle : VerifyUserEmailScreenState()

    object Loading : VerifyUserEmailScreenState()

    data class EmailCodeValidationError<T>(val error: Resource.Error<T>) : VerifyUserEmailScreenState()

    /**
     * The route cannot read the private error, so this state renders like Idle.
     */
    data class ErrorResendingEmailCode<T>(private val error: Resource.Error<T>) : VerifyUserEmailScreenState()

    object Verified : VerifyUserEmailScreenState()

    object Ready : VerifyUserEmailScreenState()
}
