/*
 * Backs the language contract with a CartItemStore: reads return its items, and a save adds the
 * given languages.
 */
package settings

import app.settings.entity.CommunicationLanguageEntity
import app.store.CartItemStore

class LanguageRepositoryImpl(private val settingsDao: CartItemStore) : LanguageRepository {
    override suspend fun getLanguages(): List<CommunicationLanguageEntity> {
        return settingsDao.getItems()
    }

    override suspend fun saveLanguages(languages: List<CommunicationLanguageEntity>) {
        // Each language is added by a separate call in list order, so an empty list writes nothing
        // and a failure partway keeps the earlier adds.
        for(i in languages){
           settingsDao.addItem(i)
        }
    }

}
