/*
 * Declares the app-wide Koin singletons: language and locale handling, build information, mobile
 * service detection, push, phone number parsing, reCAPTCHA and the session. Most entries build
 * their class by constructor, with each parameter resolved from the graph, and also expose it
 * under a bound interface. The session2.SessionManager entry is an AuthRepositoryImpl that reaches
 * session.AuthApi through a dynamic proxy. Because of that proxy, the real AuthApi is looked up
 * only when the first auth call is made, not when the session manager is created.
 */
package app.di

import location.LocationRequester
import location.ReCaptchaService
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
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.yariksoffice.lingver.Lingver
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import session.AuthApi
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import session2.SessionManager

/**
 * The app-wide singletons: session, language, push and device services.
 */
object AppModule {
    /**
     * The module is built once, the first time AppModule is accessed, and every later read returns
     * that same definition.
     */
    val module = module {
        // Lingver is initialised in App.onCreate before Koin starts.
        single<Lingver> { Lingver.getInstance() }
        // Each positional get() is resolved by the type of the matching constructor parameter.
        single { LocaleManager(androidContext(), get(), get()) }
        singleOf(::LingverContextUpdater) { bind<ContextUpdater>() }
        singleOf(::AppBuildInfo) { bind<LanguageInfo>() }
        single<MobileServiceTypeProvider> { ServicePriorityResolver(androidContext()) }
        singleOf(::OneSignalPushGateway) { bind<NotificationRepository>() }
        singleOf(::PushInitializer)
        single<PhoneNumberUtil> { PhoneNumberUtil.getInstance() }
        singleOf(::ReCaptchaService) { bind<LocationRequester>() }

        // This is app.session.SessionManager, renamed on import, not the session2.SessionManager
        // below. It answers to its own type and to AuthLocalDataSource.
        singleOf(::LocalSessionManager) { bind<AuthLocalDataSource>() }
        // session.AuthApi is built over the OkHttpClient whose interceptors take this SessionManager,
        // so it is resolved on its first call rather than here (a Koin cycle otherwise).
        single<SessionManager> {
            // Kotlin's default lazy is synchronized, so concurrent first calls resolve AuthApi
            // from Koin only once.
            val authApi = lazy { get<AuthApi>() }
            AuthRepositoryImpl(
                get(),
                Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, method, args ->
                    try {
                        method.invoke(authApi.value, *(args ?: arrayOf()))
                    } catch (e: InvocationTargetException) {
                        // Unwraps the reflection wrapper so callers see the exception the real
                        // AuthApi threw.
                        throw e.targetException
                    }
                } as AuthApi
            )
        }
    }
}
