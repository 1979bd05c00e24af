/*
 * Koin module that builds one Room database and exposes each of its stores as a singleton, so
 * every injected store shares that one database instance.
 */
package app.di

import androidx.room.Room
import app.city.CityCache
import app.city4.CityListStore
import app.data.experience.ItemStore
import app.database.migration.DatabaseMigrations
import app.store.CartItemStore
import banner.db.BannerDao
import com.selmeto.data.core.database.app.AppDatabase
import films.FilmSessionStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseModule = module {

    single {
        // Existing data is wiped when no migration path reaches the current schema version, except
        // the 4 to 5 step covered by MIGRATION_4_5, and queries may run on the main thread.
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java,
            "MUVI DB"
        )
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .addMigrations(DatabaseMigrations.MIGRATION_4_5)
            .build()
    }

    single<CartItemStore> {
        get<AppDatabase>().cartItemStore()
    }

    single<CityListStore> {
        get<AppDatabase>().cityListStore()
    }

    single<CityCache> {
        get<AppDatabase>().cityCache()
    }

    single<FilmSessionStore> {
        get<AppDatabase>().filmSessionStore()
    }

    single<BannerDao> {
        get<AppDatabase>().bannerDao()
    }

    single<ItemStore> {
        get<AppDatabase>().itemStore()
    }
}
