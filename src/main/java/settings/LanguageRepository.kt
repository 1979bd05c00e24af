/*
 * Contract for reading and storing communication language entities, both as suspending calls.
 */
package settings

import app.settings.entity.CommunicationLanguageEntity

interface LanguageRepository {
    suspend fun getLanguages(): List<CommunicationLanguageEntity>
    suspend fun saveLanguages(languages: List<CommunicationLanguageEntity>)

}
