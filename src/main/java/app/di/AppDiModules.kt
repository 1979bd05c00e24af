/*
 * Builds the app's shared networking stack as Koin singletons, each created lazily on first lookup
 * and then reused. A single Json instance feeds the Retrofit converter. The OkHttpClient adds
 * common headers, token refresh, logging and caching to every call. Retrofit combines that client
 * with the base URL and the custom call adapter. Every service interface below is created from
 * that one Retrofit, so all of them share the same URL, client, interceptors and serialization.
 * Building the client needs SessionManager, LocaleManager, MobileServiceTypeProvider and the
 * Android Context to be resolvable from the Koin graph.
 */
package app.di

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import app.api.AppApi
import app.auth.AuthApi
import banner3.BannerApi
import app.booking.api3.TorriRixApi
import app.cache.CacheInterceptor
import app.card.api.CardApi
import app.cinema.CinemaApi
import cityapi.CityApi
import app.contactus.api.ContactUsApi
import app.content.api.ContentApi
import core.CoreApi
import app.enums.MobileServicesType
import app.remote.files.FileService
import muvi.api.FilmApi
import app.food.FoodMenuApi
import gateway.GatewayApi
import kotlinx.serialization.json.Json
import app.locale.LocaleManager
import app.media.MobileServiceTypeProvider
import network.NetworkCallAdapterFactory
import app.network2.RefreshTokenInterceptor
import app.network2.RequestHeaderInterceptor
import notification.NotificationService
import app.offers.OfferApi
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.booking.api.OrderApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.payment5.PaymentApi
import network.api.RequestService
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import serialization.JsonFactory
import session2.SessionManager
import app.showtime.ShowtimeApi
import wallet2.WalletApi
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Suppresses the lint warning for reading Settings.Secure.ANDROID_ID, which the client below sends
 * as the device id header.
 */
@SuppressLint("HardwareIds")
val appModule = module {

    // One Json configuration is shared, so every service parses and writes bodies with the same
    // rules.
    single<Json> { JsonFactory.create() }

    // The base URL is read from the backend.url system property only once, when this single is
    // first built, and falls back to the default when the property is unset; Retrofit rejects a
    // base URL that does not end with a slash.
    single<Retrofit> {
        // Content type passed to the kotlinx converter, which uses it for the request bodies it
        // serializes.
        val contentType = "application/json".toMediaType()
        Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url") ?: "https://api.gateway.example/api/")
            .client(get<OkHttpClient>())
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(get<Json>().asConverterFactory(contentType))
            .build()
    }

    // The device id and platform are read once, when the client is built, while the language
    // lambda runs on each request. The cache lives in cacheDir/http-cache and is capped at 10 ×
    // 1024 × 1024 = 10,485,760 bytes. Calling cache() between the interceptors does not change
    // their order. Connect, read and write each time out after 45 seconds.
    single<OkHttpClient> {

        // Tests the FLAG_DEBUGGABLE bit of the app flags, so a debuggable build gives a nonzero
        // result.
        val isDebuggable =
            (androidContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BODY logs headers and full bodies for both requests and responses, so it is limited
            // to debuggable builds; NONE logs nothing.
            level = if (isDebuggable) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
        // Application interceptors run in the order they are added: headers, token refresh,
        // logging, then CacheInterceptor, so the log shows the headers the first two set. The
        // language code is read on each request, so calls after a language switch carry the new one.
        OkHttpClient.Builder()
            .addInterceptor(
                RequestHeaderInterceptor(
                    appCommonRepository = get<SessionManager>(),
                    language = { get<LocaleManager>().getCurrentLanguage().code
                        .uppercase(Locale.getDefault()) },
                    deviceId = Settings.Secure.getString(
                        get<Context>().contentResolver,
                        Settings.Secure.ANDROID_ID
                    ),
                    versionName = "4.9.3",
                    devicePlatform = if (get<MobileServiceTypeProvider>()
                            .getMobileServiceType(MobileServicesType.GMS) == MobileServicesType.HMS
                    ) {
                        "huawei"
                    } else {
                        "android"
                    }
                )
            )
            .addInterceptor(RefreshTokenInterceptor(get<SessionManager>()))
            .cache(Cache(File(androidContext().cacheDir, "http-cache"), 10L * 1024 * 1024))
            .addInterceptor(loggingInterceptor)
            .addInterceptor(CacheInterceptor())
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(45, TimeUnit.SECONDS)
            .build()
    }

    // Retrofit.create returns a proxy for the interface, and each one is a lazy singleton built
    // from the shared Retrofit above.
    single<AuthApi> { get<Retrofit>().create(AuthApi::class.java) }

    single<GatewayApi> { get<Retrofit>().create(GatewayApi::class.java) }

    single<FileService> { get<Retrofit>().create(FileService::class.java) }

    single<ContentApi> { get<Retrofit>().create(ContentApi::class.java) }

    single<AppApi> { get<Retrofit>().create(AppApi::class.java) }

    single<CardApi> { get<Retrofit>().create(CardApi::class.java) }

    single<CityApi> { get<Retrofit>().create(CityApi::class.java) }

    single<CinemaApi> { get<Retrofit>().create(CinemaApi::class.java) }

    single<FilmApi> { get<Retrofit>().create(FilmApi::class.java) }

    single<BannerApi> { get<Retrofit>().create(BannerApi::class.java) }

    single<CoreApi> { get<Retrofit>().create(CoreApi::class.java) }

    single<ShowtimeApi> { get<Retrofit>().create(ShowtimeApi::class.java) }

    single<OrderApi> { get<Retrofit>().create(OrderApi::class.java) }

    single<ContactUsApi> { get<Retrofit>().create(ContactUsApi::class.java) }

    single<TorriRixApi> { get<Retrofit>().create(TorriRixApi::class.java) }

    single<OfferApi> { get<Retrofit>().create(OfferApi::class.java) }

    // Although it is named a service, it is created the same way, so its calls use the same base
    // URL and the same interceptors.
    single<NotificationService> { get<Retrofit>().create(NotificationService::class.java) }

    single<FoodMenuApi> { get<Retrofit>().create(FoodMenuApi::class.java) }

    single<WalletApi> { get<Retrofit>().create(WalletApi::class.java) }

    single<RequestService> { get<Retrofit>().create(RequestService::class.java) }

    single<PaymentApi> { get<Retrofit>().create(PaymentApi::class.java) }
}
