package app.di

import org.koin.dsl.module

/**
 * Repositories and remote data sources over the Retrofit interfaces of appModule.
 */
object DataModule {
    fun module() = module {
    }
}
