/*
 * Reduces a ShareSeatPlanResponse to its url string, discarding all other fields.
 */
package booking.repositories

import booking.responses.ShareSeatPlanResponse

internal object SeatPlanShareUrlMapper : (ShareSeatPlanResponse) -> String {
    override operator fun invoke(it: ShareSeatPlanResponse): String = it.url
}
