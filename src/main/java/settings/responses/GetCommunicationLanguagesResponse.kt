/*
 * Response body whose communicationLanguage key carries the list of communication language
 * entities.
 */
package settings.responses

import app.settings.entity.CommunicationLanguageEntity
import kotlinx.serialization.Serializable

@Serializable
data class GetCommunicationLanguagesResponse(val communicationLanguage: List<CommunicationLanguageEntity>)
