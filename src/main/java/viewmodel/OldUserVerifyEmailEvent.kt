package viewmodel

import app.pagination.Resource
import app.user.model.User
import com.selmeto.commonui.core.utils.UiEvent

/**
 * Screen events consumed by OldUserVerifyEmailScreenRoute. IdleEvent follows a successful resend;
 * the route shows that a new code was sent.
 */
sealed class OldUserVerifyEmailEvent: UiEvent() {
    data class NavigateToNextScreenEvent(val user: User?) : OldUserVerifyEmailEvent()
    class ShowErrorEvent(val error: Resource.Error<*>) : OldUserVerifyEmailEvent()
    object IdleEvent : OldUserVerifyEmailEvent()
}
