/*
 * Events for the contact-us screen, all sharing the common UiEvent base type.
 */
package contactus5

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class ContactUsEvent: UiEvent() {
    object Reset : ContactUsEvent()
    /**
     * The star projection lets an error from any resource type travel in this one event.
     */
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : ContactUsEvent()
    object Dismiss : ContactUsEvent()
}
