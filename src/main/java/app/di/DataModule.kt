package app.di

import app.payment3.LannoTixApi
import app.payment3.LannoTixRepository
import app.settings.GeneralSettingsFetcher
import app.settings.GeneralSettingsFetcherImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Repositories and remote data sources over the Retrofit interfaces of appModule.
 */
object DataModule {
    fun module() = module {
        singleOf(::GeneralSettingsFetcherImpl) { bind<GeneralSettingsFetcher>() }
        singleOf(::LannoTixRepository) { bind<LannoTixApi>() }
    }
}
