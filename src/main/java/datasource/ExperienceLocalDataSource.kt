package datasource

import app.data.experience.ItemStore
import app.experience.ExperienceEntity

/**
 * The experiences cached in the Room experiences table; a save replaces what was stored.
 */
class ExperienceLocalDataSource(private val itemStore: ItemStore) {

    fun getExperiences(): List<ExperienceEntity> = itemStore.getItems()

    fun saveExperiences(experiences: List<ExperienceEntity>) = itemStore.replaceItems(experiences)
}
