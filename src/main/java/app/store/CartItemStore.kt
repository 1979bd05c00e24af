/*
 * Contract for reading all items and adding one, typed as CommunicationLanguageEntity values.
 */
package app.store

import app.settings.entity.CommunicationLanguageEntity

interface CartItemStore {
    fun getItems(): List<CommunicationLanguageEntity>

    fun addItem(item: CommunicationLanguageEntity)
}
