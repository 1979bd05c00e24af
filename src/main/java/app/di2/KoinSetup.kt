package app.di2

import android.content.Context
import app.di.AppDiModules
import app.di.AppModule
import app.di.DataModule
import app.di.DatabaseModule
import app.di.HomeModule
import app.di.PlayerModule
import app.di.SearchModule
import app.di.SettingsModule
import app.di.ViewModelModules
import app.di.coreModule
import app.di.databaseModule
import j10.b_2
import lw.s_2

fun Context.initKoin() {
    // a10.a.a receives the application and context before any module list is passed to d.
    l10.a.a { application: b_2 ->
        a10.a.a(application, applicationContext)
        // All modules go in one call, in the order listed.
        application.d(
            s_2.o(
                DataModule.module(),
                AppModule.module,
                AppDiModules.appModule,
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
