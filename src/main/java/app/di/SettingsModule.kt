package app.di

import app.common.AppCommonItemsUseCase
import app.common.AppCommonStateUseCase
import app.items.GetItemsUseCase
import dynamicpage2.GetDynamicPageTypesUseCase
import dynamicpage2.GetDynamicPageUseCase
import dynamicpage2.GetItemsFlowUseCase
import dynamicpage2.GetPageListUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Use cases of the session, the account and the settings.
 */
object SettingsModule {
    fun module() = module {
        factoryOf(::AppCommonItemsUseCase)
        factoryOf(::AppCommonStateUseCase)
        factoryOf(::GetDynamicPageTypesUseCase)
        factoryOf(::GetDynamicPageUseCase)
        factoryOf(::GetPageListUseCase)
        factoryOf(::GetItemsFlowUseCase)
        factoryOf(::GetItemsUseCase)
    }
}
