package app.data.experience

import app.experience.ExperienceEntity

interface ItemStore {
    fun getItems(): List<ExperienceEntity>

    fun clear()

    fun addAll(items: List<ExperienceEntity>)

    // Clears the store, then adds the given items when there are any.
    fun replaceItems(items: List<ExperienceEntity>?) {
        clear()
        // A null list leaves the store cleared; an empty list adds nothing.
        items?.let(::addAll)
    }
}
