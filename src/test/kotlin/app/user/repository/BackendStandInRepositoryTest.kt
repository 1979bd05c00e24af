/*
 * Connects UserRepositoryImpl and AuthRepositoryImpl to a running BackendStandIn through a real
 * OkHttp client and Retrofit, then runs OTP sign-in and the city list end to end. setUp starts the
 * backend and registers three things in Koin: the Json, a ConnectivityChecker that always reports
 * a connection, and the repository. It then builds the HTTP stack, whose two interceptors read the
 * same session. tearDown stops Koin and the backend, so every test gets its own backend and Koin
 * context. The SessionManager and the session repository share one in-memory preference store.
 */
package app.user.repository

import app.auth.AuthApi as AuthService
import app.auth.api.AuthRepository
import app.city3.CityLocatorImpl
import app.city3.CityRepository
import app.file.FileSource
import app.network.ConnectivityChecker
import app.network2.RefreshTokenInterceptor
import app.network2.RequestHeaderInterceptor
import app.pagination.Resource
import app.session.SessionManager
import app.session.SessionStoreTest.MemoryPreferenceStore
import app.user.model.OnboardingStep
import appstate.SessionType
import auth.AuthRepositoryImpl
import backend.BackendStandIn
import cityapi.CityApi
import city.CityEntity
import city2.CityRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import network.NetworkCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import serialization.JsonFactory
import session.AuthApi as RemoteAuthApi
import session.AuthApiImpl
import session.SessionRepositoryImpl

/**
 * Repository calls through Retrofit to the backend stand-in and back: OTP sign-in and the city list.
 */
class BackendStandInRepositoryTest {

    private lateinit var backend: BackendStandIn
    private lateinit var retrofit: Retrofit
    /**
     * Both interceptors are handed this object, and the first test reads its auth state directly
     * after sign-in.
     */
    private lateinit var session: AuthRepositoryImpl
    /**
     * Tested directly and also bound in Koin as AuthRepository; it is the last thing setUp
     * assigns.
     */
    private lateinit var repository: UserRepositoryImpl

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        val json = JsonFactory.create()
        val preferences = MemoryPreferenceStore()
        // A second startKoin without a stopKoin fails, which is why tearDown stops it before the
        // next test starts it again.
        startKoin {
            modules(module {
                single<Json> { json }
                single<ConnectivityChecker> { object : ConnectivityChecker { override fun isConnected() = true } }
                // The lambda reads the lateinit field only when Koin first resolves
                // AuthRepository, and Koin singles are created lazily. A lookup before setUp
                // assigns the repository would throw UninitializedPropertyAccessException.
                single<AuthRepository> { repository }
            })
        }
        // The session repository and the SessionManager get the same preference store, so both
        // read and write one set of values.
        val sessionRepository = SessionRepositoryImpl(preferences)
        val store = SessionManager(preferences, sessionRepository)
        // Every call on this proxied RemoteAuthApi throws, so the tests pass only while no path
        // reaches it.
        session = AuthRepositoryImpl(store, Proxy.newProxyInstance(RemoteAuthApi::class.java.classLoader, arrayOf(RemoteAuthApi::class.java)) { _, _, _ -> error("unused") } as RemoteAuthApi)
        // OkHttp runs application interceptors in the order they were added: the header
        // interceptor runs first, then the refresh-token one. Both are built on the same session.
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestHeaderInterceptor(session, { "EN" }, "device-1", "4.9.3", "android"))
            .addInterceptor(RefreshTokenInterceptor(session))
            .build()
        // Requests go to the backend's base URL. NetworkCallAdapterFactory adapts the call return
        // types, and the shared Json instance converts the bodies.
        retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .client(client)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        val remote = AuthApiImpl(retrofit.create(AuthService::class.java))
        // Any call on this FileSource proxy throws, so neither test may touch files.
        val noFiles = Proxy.newProxyInstance(FileSource::class.java.classLoader, arrayOf(FileSource::class.java)) { _, _, _ -> error("unused") } as FileSource
        repository = UserRepositoryImpl(sessionRepository, remote, session, noFiles)
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun aNewUserSignsInWithTheOtpTheServerSent() = runBlocking {
        val phone = "+966500000123"
        val sent = repository.checkPhoneNumber(phone).last()
        // Only the class of the last emission is compared, so any Success payload passes.
        assertEquals(Resource.Success::class, sent::class)

        // The code is read back from the backend, and !! fails the test at once if no code went to
        // this number.
        val code = backend.codeSentTo(phone)!!
        val signedIn = repository.loginWithPhone(phone, code).last() as Resource.Success

        // This number has no account before the test, and after sign-in the next onboarding step
        // is CompleteProfile.
        assertEquals(OnboardingStep.CompleteProfile, signedIn.data!!.next)
        assertEquals(SessionType.UserSession, session.observeAuthState().value)
        // A second AuthService from the same Retrofit calls getMe through the interceptors built
        // on the signed-in session. The user it returns must carry the phone that signed in.
        assertEquals(phone, retrofit.create(AuthService::class.java).getMe().toResult().let { (it as Resource.Success).data!!.user.phoneNumber })
    }

    @Test
    fun theCityListIsFetchedAndStoredLocally() = runBlocking {
        val stored = mutableListOf<CityEntity>()
        // In-memory local store. saveCities appends rather than replaces, so saving the same three
        // cities twice would leave six.
        val local = object : CityRepository {
            override suspend fun getCities(): List<CityEntity> = stored.toList()
            override suspend fun saveCities(cities: List<CityEntity>) { stored += cities }
        }
        val cities = CityRepositoryImpl(CityLocatorImpl(retrofit.create(CityApi::class.java)), local)

        val result = cities.observeItems().last() as Resource.Success
        assertEquals(listOf("Riyadh", "Jeddah", "Dammam"), result.data!!.map { it.name })
        // Three stored after a fetch of three shows the list was saved exactly once.
        assertEquals(3, stored.size)

        // The count near these coordinates is worked out from the cities just fetched, and the
        // test expects 2 of them.
        val nearest = cities.observeCountNear(latitude = 21.5, longitude = 39.2).last() as Resource.Success
        assertEquals(2, nearest.data)
    }
}
