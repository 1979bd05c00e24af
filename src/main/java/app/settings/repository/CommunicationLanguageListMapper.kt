/*
 * Converts stored language entities into domain language models, exposed as one shared function
 * object for repository requests.
 */
package app.settings.repository

import app.content.CommunicationLanguage
import app.settings.entity.CommunicationLanguageEntity
import mapping.toModel

/**
 * Mapper for [CommunicationLanguage] List .
 */
class CommunicationLanguageListMapper private constructor() :
    Function1<List<CommunicationLanguageEntity>, List<CommunicationLanguage>> {
    companion object {
        val instance = CommunicationLanguageListMapper()
    }

    /**
     * Keeps order and size; an empty list yields an empty list.
     */
    override fun invoke(list: List<CommunicationLanguageEntity>): List<CommunicationLanguage> =
        list.map { it.toModel() }
}
