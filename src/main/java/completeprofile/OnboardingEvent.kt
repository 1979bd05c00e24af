/*
 * Sealed onboarding events: navigate to one of two screens, or report an error.
 */
package completeprofile

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class OnboardingEvent : UiEvent() {

    enum class ScreenDestination {
        HOME_SCREEN,
        VERIFY_EMAIL_SCREEN
    }
    data class NavigateToNextScreenEvent(val nextScreen : ScreenDestination): OnboardingEvent()
    /**
     * Not a data class, so equality is by identity.
     */
    class ErrorEvent(val error : Resource.Error<*>): OnboardingEvent()
}
