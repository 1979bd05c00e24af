package app.di

import org.koin.dsl.module

/**
 * Local data sources over the Room DAOs of databaseModule and the PreferenceStore.
 */
object DatabaseModule {
    fun module() = module {
    }
}
