package app.settings.requests

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateCommunicationLanguageRequest(
    val communicationLanguageId: Int,
)
