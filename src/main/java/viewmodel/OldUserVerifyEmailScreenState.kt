/*
 * Lists the states the email code verification screen can show. Two of them are generic because
 * they carry a Resource.Error. The route reads EmailCodeValidationError, PendingState and
 * VerifiedState and treats the others alike.
 */
package viewmodel

import app.pagination.Resource

sealed class OldUserVerifyEmailScreenState {
    object IdleState : OldUserVerifyEmailScreenState()

    object SubmittingState : OldUserVerifyEmailScreenState()

    object VerifiedState : OldUserVerifyEmailScreenState()

    /**
     *  Email Code validation error state
     */
    data class EmailCodeValidationError<T>(val error: Resource.Error<T>) : OldUserVerifyEmailScreenState()

    /**
     *  Error while resending email code
     */
    data class ErrorResendingEmailCode<T>(val error: Resource.Error<T>) : OldUserVerifyEmailScreenState()

    object PendingState : OldUserVerifyEmailScreenState()
}
