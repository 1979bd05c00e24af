package app.di

import org.koin.dsl.module

/**
 * Use cases of the main shell and its tabs: home, films, cinemas, experiences, offers, show times.
 */
object HomeModule {
    fun module() = module {
    }
}
