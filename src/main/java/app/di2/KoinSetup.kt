/*
 * Starts Koin from any Context, binding the application context and registering the feature
 * modules in a single startKoin call. The modules come from a mix of object functions, object
 * properties and top-level values.
 */
package app.di2

import android.content.Context
import app.di.AppModule
import app.di.DataModule
import app.di.DatabaseModule
import app.di.HomeModule
import app.di.PlayerModule
import app.di.SearchModule
import app.di.SettingsModule
import app.di.ViewModelModules
import app.di.appModule
import app.di.coreModule
import app.di.databaseModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Call this once per process, because startKoin sets up a global instance and throws if Koin has
 * already been started.
 */
fun Context.initKoin() {
    // androidContext receives the application context before any module list is passed to modules.
    startKoin {
        androidContext(applicationContext)
        modules(
            listOf(
                DataModule.module(),
                AppModule.module,
                appModule,
                databaseModule,
                HomeModule.module(),
                DatabaseModule.module(),
                SearchModule.module(),
                SettingsModule.module(),
                ViewModelModules.viewModelModule,
                PlayerModule.module(),
                coreModule
            )
        )
    }
}
