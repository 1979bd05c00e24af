/*
 * Reduces a ShareTicketResponse to its url string and nothing else.
 */
package booking.repositories

import booking.responses.ShareTicketResponse

internal object ShareTicketMapper : (ShareTicketResponse) -> String {
    override operator fun invoke(it: ShareTicketResponse): String = it.url
}
