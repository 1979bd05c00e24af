package app.di

import org.koin.dsl.module

/**
 * Use cases of booking, checkout, orders, wallet and cards.
 */
object PlayerModule {
    fun module() = module {
    }
}
