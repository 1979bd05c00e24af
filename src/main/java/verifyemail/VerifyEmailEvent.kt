/*
 * One-shot events the route collects from screenEvents; EmailSent is handled as successful
 * verification.
 */
package verifyemail

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class VerifyEmailEvent : UiEvent() {
    class ErrorOccurred(val error: Resource.Error<*>) : VerifyEmailEvent()

    object ResendRequested : VerifyEmailEvent()

    object EmailSent : VerifyEmailEvent()
}
