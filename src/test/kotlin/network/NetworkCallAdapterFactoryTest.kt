/*
 * Runs a Retrofit interface against a local JDK HttpServer to check NetworkCallAdapterFactory. The
 * factory makes suspend calls return ApiResponse values whose toResult gives a Resource. Each test
 * gets a fresh server on a free port with three canned endpoints: a 200 body, a 422 error body in
 * the app's error shape, and a 500 HTML page. The tests check success, a readable error, an
 * unreadable error and a refused connection, plus that the factory declines return types it does
 * not handle.
 */
package network

import app.pagination.Resource
import app.response.ApiResponse
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import serialization.JsonFactory

class NetworkCallAdapterFactoryTest {

    @Serializable
    data class Greeting(val text: String)

    interface TestApi {
        @GET("v1/ok")
        suspend fun ok(): ApiResponse<Greeting>

        @GET("v1/invalid")
        suspend fun invalid(): ApiResponse<Greeting>

        @GET("v1/broken")
        suspend fun broken(): ApiResponse<Greeting>
    }

    private lateinit var server: HttpServer

    /**
     * Registers a handler that answers every request on the path with the given code and a JSON
     * content type. The length is sent first so the client knows where the body ends.
     */
    private fun respond(path: String, code: Int, body: String) {
        server.createContext(path) { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /**
     * The factory under test is added alongside the JSON converter. A new Retrofit is built per
     * call, so a test can aim it at a stopped server.
     */
    private fun api(baseUrl: String): TestApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(NetworkCallAdapterFactory())
        .addConverterFactory(JsonFactory.create().asConverterFactory("application/json".toMediaType()))
        .build()
        .create(TestApi::class.java)

    /**
     * Retrofit needs the base URL to end in a slash; "v1/ok" then resolves to /api/v1/ok.
     */
    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/api/"

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, which is read back through server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        respond("/api/v1/ok", 200, """{"text":"hello","unknown":1}""")
        respond(
            "/api/v1/invalid", 422,
            """{"statusCode":422,"code":1001,"message":"Invalid phone","data":{"phone":"required"}}"""
        )
        respond("/api/v1/broken", 500, "<html>oops</html>")
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun successfulResponseBecomesSuccessWithStatusAndBody() = runBlocking {
        val result = api(baseUrl).ok().toResult()
        // The extra "unknown" field in the body must not break parsing.
        assertEquals(Resource.Success(200, Greeting("hello")), result)
    }

    @Test
    fun errorResponseBecomesErrorFromItsBody() = runBlocking {
        val result = api(baseUrl).invalid().toResult()
        assertEquals(
            Resource.Error<Greeting>(422, 1001, "Invalid phone", null, mapOf("phone" to "required")),
            result
        )
    }

    @Test
    fun unreadableErrorBodyAndTransportFailureBecomeExceptionErrors() = runBlocking {
        // The HTML body can't be read as JSON, so both codes come back as -2.
        val broken = api(baseUrl).broken().toResult() as Resource.Error
        assertEquals(-2, broken.statusCode)
        assertEquals(-2, broken.code)

        // The URL is kept before stopping, so the call goes to a port that is no longer listening.
        val closedPort = baseUrl
        server.stop(0)
        val offline = api(closedPort).ok().toResult() as Resource.Error
        assertEquals(-2, offline.statusCode)
        assertTrue(offline.message!!.isNotEmpty())
        // Replaces the stopped server before @After calls stop again.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    }

    @Test
    fun otherReturnTypesAreLeftToRetrofit() {
        val factory = NetworkCallAdapterFactory()
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        // Null means the factory declines, and Retrofit tries its other adapters.
        assertNull(factory.get(String::class.java, emptyArray(), retrofit))
    }
}
