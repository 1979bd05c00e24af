/*
 * One-off screen events: either the Uri of a downloaded image to share or an error to show.
 */
package app.booking.shareseats

import android.net.Uri
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class ShareSeatsEvent : UiEvent() {
    data class ShareImageEvent(val data: Uri) : ShareSeatsEvent()
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : ShareSeatsEvent()
}
