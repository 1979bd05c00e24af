/*
 * Runs the real auth classes against a JDK HttpServer on a loopback port that fakes three
 * endpoints. /auth/me answers 200 only for Bearer access-2, /auth/auth-refresh only for Bearer
 * refresh-1, and /auth/verify-otp only for one exact form body. The set-up puts OkHttp with the
 * header and refresh interceptors under Retrofit and registers the shared objects in Koin. The me
 * and refresh handlers record each Authorization header, so the tests can assert the exact request
 * sequence.
 */
package app.user.repository

import app.auth.AuthApi as AuthService
import app.auth.api.AuthRepository
import app.file.FileSource
import app.network.ConnectivityChecker
import app.network2.RefreshTokenInterceptor
import app.network2.RequestHeaderInterceptor
import app.pagination.Resource
import app.session.SessionManager
import app.session.SessionStoreTest.MemoryPreferenceStore
import appstate.SessionType
import auth.AuthRepositoryImpl
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import network.NetworkCallAdapterFactory

/**
 * The auth stack over HTTP: Retrofit AuthApi -> AuthApiImpl -> UserRepositoryImpl, with the
 * session store, the header interceptor and the 401 refresh interceptor, against a local server.
 */
class AuthHttpTest {

    private lateinit var server: HttpServer
    /**
     * Synchronized because the handlers add entries on the server's thread while the test thread
     * reads the list.
     */
    private val authorizations = Collections.synchronizedList(mutableListOf<String>())
    private val preferences = MemoryPreferenceStore()
    private lateinit var store: SessionManager
    private lateinit var session: AuthRepositoryImpl
    private lateinit var service: AuthService
    private lateinit var repository: UserRepositoryImpl
    /**
     * Set only by the me handler, so after a test it holds the last /auth/me exchange, which is
     * the retried one when a refresh happened.
     */
    private var lastRequest: HttpExchange? = null

    /**
     * Sends a JSON reply with a fixed length; closing the body in use completes the exchange.
     */
    private fun HttpExchange.reply(code: Int, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    private fun HttpExchange.authorization() = requestHeaders.getFirst("Authorization").orEmpty()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built;
        // backlog 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/auth/me") { exchange ->
            lastRequest = exchange
            authorizations += "me " + exchange.authorization()
            if (exchange.authorization() == "Bearer access-2") {
                exchange.reply(200, """{"user":{"id":7,"firstName":"Sara"}}""")
            } else {
                exchange.reply(401, """{"statusCode":401,"message":"Token expired"}""")
            }
        }
        server.createContext("/api/v1/auth/auth-refresh") { exchange ->
            authorizations += "refresh " + exchange.authorization()
            if (exchange.authorization() == "Bearer refresh-1") {
                exchange.reply(200, """{"token":"access-2","refreshToken":"refresh-2"}""")
            } else {
                exchange.reply(401, """{"statusCode":401,"message":"Invalid refresh token"}""")
            }
        }
        server.createContext("/api/v1/auth/verify-otp") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            // The body must match exactly, with the + of the phone number encoded as %2B; anything
            // else gets a 400 with code 12 and the message "Wrong code".
            if (form == "phoneNumber=%2B966500000000&code=1234") {
                exchange.reply(
                    200,
                    """{"user":{"id":7,"phoneNumber":"+966500000000"},"next":"HOME","token":"access-9","refreshToken":"refresh-9","email":null}"""
                )
            } else {
                exchange.reply(400, """{"statusCode":400,"code":12,"message":"Wrong code"}""")
            }
        }
        server.start()

        val json = JsonFactory.create()
        val sessionRepository = SessionRepositoryImpl(preferences)
        val unusedFiles = Proxy.newProxyInstance(FileSource::class.java.classLoader, arrayOf(FileSource::class.java)) { _, _, _ ->
            error("no file call expected")
        } as FileSource
        startKoin {
            modules(module {
                single<Json> { json }
                single<ConnectivityChecker> { object : ConnectivityChecker { override fun isConnected() = true } }
                // Koin runs a single's lambda on first lookup, so this one reads the lateinit
                // repository only then; it must not be resolved before repository is assigned at
                // the end of set-up.
                single<AuthRepository> { repository }
            })
        }
        store = SessionManager(preferences, sessionRepository)
        // Each interceptor gets its own AuthRepositoryImpl over the same SessionManager, with a
        // remote that throws. The tests expect tokens set through session to reach them, e.g. the
        // first /auth/me carries access-1. OkHttp runs the interceptors in the order they are
        // added.
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestHeaderInterceptor(AuthRepositoryImpl(store, unusedRemote()), { "EN" }, "device-1", "4.9.3", "android"))
            .addInterceptor(RefreshTokenInterceptor(AuthRepositoryImpl(store, unusedRemote())))
            .build()
        service = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .client(client)
            .addCallAdapterFactory(NetworkCallAdapterFactory())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AuthService::class.java)
        // session and repository use the same Retrofit service and SessionManager as the
        // interceptors, so tokens saved by a login are the ones later sent.
        session = AuthRepositoryImpl(store, AuthApiImpl(service))
        repository = UserRepositoryImpl(sessionRepository, AuthApiImpl(service), session, unusedFiles)
    }

    private fun unusedRemote() = Proxy.newProxyInstance(RemoteAuthApi::class.java.classLoader, arrayOf(RemoteAuthApi::class.java)) { _, _, _ ->
        error("no remote call expected")
    } as RemoteAuthApi

    @After
    fun tearDown() {
        // Koin is stopped after every test so the next set-up can start a fresh context; startKoin
        // throws while another context is running.
        stopKoin()
        server.stop(0)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        session.validateToken("access-1")
        session.refreshAccessToken("refresh-1")

        // Traced: /auth/me with access-1 gets a 401, the refresh call sends refresh-1 and gets
        // access-2 and refresh-2, and the retried /auth/me with access-2 returns user 7, with only
        // one refresh in between.
        val result = service.getMe().toResult()

        assertEquals(7, (result as Resource.Success).data?.user?.id)
        assertEquals(listOf("me Bearer access-1", "refresh Bearer refresh-1", "me Bearer access-2"), authorizations)
        assertEquals("access-2", session.getToken())
        assertEquals("refresh-2", session.getDeviceId())
        assertEquals("device-1", lastRequest!!.requestHeaders.getFirst("X-Device-Id"))
        assertEquals("4.9.3", lastRequest!!.requestHeaders.getFirst("X-App-Version"))
    }

    @Test
    fun aFailedRefreshExpiresTheSessionAndReturnsThe401() = runBlocking {
        session.validateToken("access-1")
        session.refreshAccessToken("revoked")

        // The refresh endpoint rejects "revoked", so the caller gets the original /auth/me 401
        // with its message "Token expired", and the session ends expired with no token.
        val result = service.getMe().toResult()

        assertEquals(401, (result as Resource.Error).statusCode)
        assertEquals("Token expired", result.message)
        assertEquals(SessionType.ExpiredSession, session.observeAuthState().value)
        assertNull(session.getToken())
    }

    @Test
    fun signingInWithTheOtpStoresTheUserAndTokens() = runBlocking {
        // loginWithPhone returns a flow; last takes its final emission.
        val result = repository.loginWithPhone("+966500000000", "1234").last()

        assertTrue(result is Resource.Success)
        assertEquals("access-9", session.getToken())
        assertEquals("refresh-9", session.getDeviceId())
        assertEquals(SessionType.UserSession, session.observeAuthState().value)
        // Reading user 7 back through getUserSettings shows that the user from the verify-otp
        // reply was saved.
        assertEquals(7, repository.getUserSettings().first()?.id)

        // A wrong code gets the server's 400, and its message reaches the caller in the Error.
        val wrongCode = repository.loginWithPhone("+966500000000", "0000").last() as Resource.Error
        assertEquals("Wrong code", wrongCode.message)
    }
}
