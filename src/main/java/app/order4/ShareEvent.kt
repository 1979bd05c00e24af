/*
 * One-off UI events for sharing an image: ShareImageEvent carries the image Uri, ShareError wraps
 * a Resource.Error of any type, and Cleared, Dismissed and Cancelled carry no data.
 */
package app.order4

import android.net.Uri
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class ShareEvent: UiEvent() {
    data class ShareImageEvent(val data: Uri): ShareEvent()
    object Cleared: ShareEvent()
    class ShareError(val error: Resource.Error<*>): ShareEvent()
    object Dismissed: ShareEvent()
    object Cancelled: ShareEvent()
}
