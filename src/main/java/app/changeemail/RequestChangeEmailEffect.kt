/*
 * One-off events the change-email view model sends to its screen: a resend notice, moving on, or
 * an error to show.
 */
package app.changeemail

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class RequestChangeEmailEffect : UiEvent() {
    object ShowCodeResent : RequestChangeEmailEffect()
    object NavigateToNext : RequestChangeEmailEffect()

    class ShowError(val error: Resource.Error<*>) : RequestChangeEmailEffect()
}
