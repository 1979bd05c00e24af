/*
 * Wraps an Order with an optional message, redirect and type, plus success and failure links.
 */
package app.booking3

import appstate.ContentType

data class PayOrder(
    val order: Order,
    val message: String?,
    val redirect: String?,
    val redirectType: ContentType?,
    val successLink: String?,
    val failureLink: String?
)
