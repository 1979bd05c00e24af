/*
 * Poster outcomes delivered as UI events: an optional image URL, an error, order data, or
 * dismissal.
 */
package booking.selectseats

import app.booking3.Order
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class PosterState : UiEvent() {
    class ImageUrl(val imageUrl: String?) : PosterState()
    class Error(val error: Resource.Error<*>) : PosterState()
    class Data(val data: Order) : PosterState()
    object Dismissed : PosterState()
}
