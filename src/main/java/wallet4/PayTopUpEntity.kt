/*
 * Serializable record joining a TopUpEntity with a redirect string, its RedirectType, and success
 * and failure links.
 */
package wallet4

import app.entities.RedirectType
import kotlinx.serialization.Serializable

@Serializable
data class PayTopUpEntity(
    val topUp: TopUpEntity?,
    val redirect: String?,
    val redirectType: RedirectType?,
    val successLink: String?,
    val failureLink: String?
)
