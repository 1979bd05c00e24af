/*
 * States of the change-email screen; the route shows Sent and Verified as OTP success, and a
 * validation error carries the Resource.Error it displays.
 */
package app.changeemail

import app.pagination.Resource

sealed class RequestChangeEmailScreenState {

    object Loading : RequestChangeEmailScreenState()
    object Submitting : RequestChangeEmailScreenState()
    object Resending : RequestChangeEmailScreenState()
    object Idle : RequestChangeEmailScreenState()
    object Verified : RequestChangeEmailScreenState()
    object Sent : RequestChangeEmailScreenState()

    class ChangeEmailCodeValidationError<out T : Any>(val error: Resource.Error<T>) :
        RequestChangeEmailScreenState()
}
