package app.di

import app.common.AppCommonItemsUseCase
import app.common.AppCommonStateUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Use cases of the session, the account and the settings.
 */
object SettingsModule {
    fun module() = module {
        factoryOf(::AppCommonItemsUseCase)
        factoryOf(::AppCommonStateUseCase)
    }
}
