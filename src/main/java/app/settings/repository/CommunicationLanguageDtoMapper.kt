/*
 * Pulls the communication language entities out of a settings response, as one shared function
 * object for use as a response mapper.
 */
package app.settings.repository

import app.settings.entity.CommunicationLanguageEntity
import settings.responses.GetCommunicationLanguagesResponse

class CommunicationLanguageDtoMapper private constructor() :
    Function1<GetCommunicationLanguagesResponse, List<CommunicationLanguageEntity>> {
    companion object {
        val instance = CommunicationLanguageDtoMapper()
    }

    /**
     * Hands back the response's own list, with no filtering or conversion.
     */
    override fun invoke(it: GetCommunicationLanguagesResponse): List<CommunicationLanguageEntity> =
        it.communicationLanguage
}
