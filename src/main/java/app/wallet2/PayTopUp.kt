/*
 * Pairs a top-up with its redirect target, content type and success and failure links.
 */
package app.wallet2

import appstate.ContentType

data class PayTopUp(
    val topUp: TopUp?,
    val redirect: String?,
    val redirectType: ContentType?,
    val successLink: String?,
    val failureLink: String?
)
