package mapping

import app.content.CommunicationLanguage
import app.settings.entity.CommunicationLanguageEntity

/**
 * A null language becomes an empty string; the id passes through unchanged.
 */
fun CommunicationLanguageEntity.toModel() = CommunicationLanguage(
    id = id,
    language = language ?: ""

)
