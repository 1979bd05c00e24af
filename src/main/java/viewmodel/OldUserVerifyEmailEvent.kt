package viewmodel

import app.pagination.Resource
import app.user.model.User
import com.selmeto.commonui.core.utils.UiEvent

/**
 * Screen events consumed by OldUserVerifyEmailScreenRoute. The route shows IdleEvent as a generic
 * fallback error snackbar.
 */
sealed class OldUserVerifyEmailEvent: UiEvent() {
    data class NavigateToNextScreenEvent(val user: User?) : OldUserVerifyEmailEvent()
    class ShowErrorEvent(val error: Resource.Error<*>) : OldUserVerifyEmailEvent()
    object IdleEvent : OldUserVerifyEmailEvent()
}
