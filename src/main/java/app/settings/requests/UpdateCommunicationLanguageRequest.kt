/*
 * Serializable request body carrying only the chosen communication language id.
 */
package app.settings.requests

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCommunicationLanguageRequest(
    val communicationLanguageId: Int,
)
