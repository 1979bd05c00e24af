/*
 * Binds six local stores into Koin as lazily created singletons, each also registered under its
 * interface, so every class injecting the interface shares the one instance Koin builds on first
 * request.
 */
package app.di

import app.city3.CityRepositoryImpl
import app.films.repository.CachedFilmsStoreImpl
import cinema.repository.CinemaCacheImpl
import session.SessionRepositoryImpl
import settings.LanguageRepositoryImpl
import wallet3.WalletBalanceStoreImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Local data sources over the Room DAOs of databaseModule and the PreferenceStore.
 */
object DatabaseModule {
    fun module() = module {
        // Injecting either CityRepository or CityRepositoryImpl yields the same object; the lines
        // below follow the same rule for their own pairs.
        singleOf(::CityRepositoryImpl) { bind<app.city3.CityRepository>() }
        singleOf(::CachedFilmsStoreImpl) { bind<app.films.repository.CachedFilmsStore>() }
        singleOf(::CinemaCacheImpl) { bind<cinema.repository.CinemaCache>() }
        singleOf(::SessionRepositoryImpl) { bind<session.SessionRepository>() }
        singleOf(::LanguageRepositoryImpl) { bind<settings.LanguageRepository>() }
        singleOf(::WalletBalanceStoreImpl) { bind<wallet3.WalletBalanceStore>() }
    }
}
