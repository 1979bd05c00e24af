package app.di

import org.koin.dsl.module

/**
 * Use cases of the film finder and search.
 */
object SearchModule {
    fun module() = module {
    }
}
