package app.di

import app.locale.ContextUpdater
import app.locale.LanguageInfo
import app.locale.LingverContextUpdater
import app.locale.LocaleManager
import app.media.MobileServiceTypeProvider
import app.notification.OneSignalPushGateway
import app.notifications.NotificationRepository
import app.platform.AppBuildInfo
import app.platform.ServicePriorityResolver
import app.push.PushInitializer
import app.session.SessionManager as LocalSessionManager
import auth.AuthRepositoryImpl
import auth.datasource.AuthLocalDataSource
import com.yariksoffice.lingver.Lingver
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import session2.SessionManager

/**
 * The app-wide singletons: session, language, push and device services.
 */
object AppModule {
    val module = module {
        // Lingver is initialised in App.onCreate before Koin starts.
        single<Lingver> { Lingver.getInstance() }
        single { LocaleManager(androidContext(), get(), get()) }
        singleOf(::LingverContextUpdater) { bind<ContextUpdater>() }
        singleOf(::AppBuildInfo) { bind<LanguageInfo>() }
        single<MobileServiceTypeProvider> { ServicePriorityResolver(androidContext()) }
        singleOf(::OneSignalPushGateway) { bind<NotificationRepository>() }
        singleOf(::PushInitializer)

        singleOf(::LocalSessionManager) { bind<AuthLocalDataSource>() }
        singleOf(::AuthRepositoryImpl) { bind<SessionManager>() }
    }
}
