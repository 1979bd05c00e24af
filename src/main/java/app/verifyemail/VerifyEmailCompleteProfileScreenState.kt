/*
 * Screen states for code verification: four singletons for idle, resending, verifying and
 * verified, plus two generic classes carrying a Resource.Error for failed resend or validation.
 */
package app.verifyemail

import app.pagination.Resource

sealed class VerifyEmailCompleteProfileScreenState {
    object Idle : VerifyEmailCompleteProfileScreenState()
    object ResendingEmailCode : VerifyEmailCompleteProfileScreenState()
    object Verifying : VerifyEmailCompleteProfileScreenState()
    object Verified : VerifyEmailCompleteProfileScreenState()
    data class ErrorResendingEmailCode<T>(val error: Resource.Error<T>) :
        VerifyEmailCompleteProfileScreenState()

    data class EmailCodeValidationError<T>(val error: Resource.Error<T>) :
        VerifyEmailCompleteProfileScreenState()
}
