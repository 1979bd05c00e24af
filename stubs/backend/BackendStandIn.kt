// Backend stand-in for tests: a small working replacement of the company's server (JDK HttpServer).
// Start: `BackendStandIn.start()` from a test (free port of 127.0.0.1, `.baseUrl` = http://127.0.0.1:PORT/api/, `.stop()`),
// or `bash scripts/backend-standin.sh [port]` (README "Backend stand-in"). This file: server, router, request/response helpers, state.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors

/** An error answer: the body is the app's ErrorResponse {statusCode, code, message, data}. */
class ApiError(val status: Int, override val message: String, val code: Int? = null, val data: Map<String, String>? = null) :
    Exception(message)

/** One HTTP request as the handlers see it. */
class Req(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: ByteArray,
    private val server: BackendStandIn,
) {
    /** JSON body, or a form-encoded body read as strings (the app sends forms with Content-Type application/json). */
    val json: JsonObject by lazy {
        val text = body.toString(Charsets.UTF_8).trim()
        when {
            text.startsWith("{") -> Json.parseToJsonElement(text) as JsonObject
            text.isEmpty() || text.startsWith("--") -> JsonObject(emptyMap())
            else -> JsonObject(text.split("&").filter { it.contains("=") }.associate {
                val (k, v) = it.split("=", limit = 2)
                URLDecoder.decode(k, "UTF-8") to JsonPrimitive(URLDecoder.decode(v, "UTF-8"))
            })
        }
    }

    fun header(name: String): String? = headers[name.lowercase()]
    fun q(name: String): String? = query[name]?.firstOrNull()?.takeIf { it.isNotEmpty() }
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun qInts(name: String): List<Int> = (query["$name[]"].orEmpty() + query[name].orEmpty())
        .flatMap { it.split(",") }.mapNotNull { it.trim().toIntOrNull() }
    fun p(name: String): String = params.getValue(name)
    fun pInt(name: String): Int = p(name).toIntOrNull() ?: throw ApiError(404, "Not found")

    fun str(name: String): String? = (json[name] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotEmpty() }
    fun int(name: String): Int? = (json[name] as? JsonPrimitive)?.let { it.intOrNull ?: it.contentOrNull?.toIntOrNull() }
    fun dbl(name: String): Double? = (json[name] as? JsonPrimitive)?.let { it.doubleOrNull ?: it.contentOrNull?.toDoubleOrNull() }
    fun bool(name: String): Boolean? = (json[name] as? JsonPrimitive)?.let { it.booleanOrNull ?: it.contentOrNull?.toBooleanStrictOrNull() }
    fun need(name: String): String = str(name) ?: throw ApiError(422, "$name is required", data = mapOf(name to "required"))

    /** The signed-in user from "Authorization: Bearer <access token>"; null without the header, 401 for a bad or expired token. */
    val user: User? by lazy {
        header("Authorization")?.let { server.auth.userForAccess(it) ?: throw ApiError(401, "Unauthenticated") }
    }
    fun requireUser(): User = user ?: throw ApiError(401, "Unauthenticated")
}

typealias Handler = (Req) -> Any?

/** The server. State lives in memory; catalog data comes from data.json (dates relative to today). */
class BackendStandIn private constructor(dataFile: File) {
    private lateinit var http: HttpServer
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"

    /** Gateway stand-in for card payments and card tokenisation: declines unless a test sets this. */
    @Volatile var gatewayApproves: Boolean = false

    /** When a test sets (title, description), every call answers 503 with them, as the server does in maintenance. */
    @Volatile var maintenance: Pair<String, String>? = null

    /** The last code the server "sent" (by SMS or e-mail) to a phone number or address, read from its log. */
    fun codeSentTo(to: String): String? =
        backendLog.lastOrNull { it.startsWith("code for $to: ") || it.startsWith("STC Pay code for $to: ") }?.substringAfterLast(": ")

    val data = Catalog(dataFile)
    val auth = Auth(this)
    val orders = Orders(this)
    val money = Money(this)
    val misc = Misc(this)

    private val routes = mutableListOf<Triple<String, Regex, Pair<List<String>, Handler>>>()

    fun route(method: String, pattern: String, handler: Handler) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^/api/" + pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) } + "/?$")
        routes += Triple(method, regex, names to handler)
    }

    private fun handle(ex: HttpExchange) {
        val started = System.nanoTime()
        var status = 200
        var out: ByteArray
        var contentType = "application/json"
        try {
            val uri = ex.requestURI
            val path = uri.rawPath
            val query = mutableMapOf<String, MutableList<String>>()
            uri.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
                val kv = it.split("=", limit = 2)
                query.getOrPut(URLDecoder.decode(kv[0], "UTF-8")) { mutableListOf() } += URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val body = ex.requestBody.readBytes()
            val match = routes.asSequence().mapNotNull { (m, re, h) ->
                re.find(path)?.let { Triple(m, it, h) }
            }.toList()
            // a literal segment wins over a {param} ("v1/cinemas/film-filters" before "v1/cinemas/{id}")
            val hit = match.filter { it.first == ex.requestMethod }.minByOrNull { it.third.first.size } ?: throw ApiError(
                if (match.isEmpty()) 404 else 405, if (match.isEmpty()) "No such endpoint: ${ex.requestMethod} $path" else "Method not allowed"
            )
            maintenance?.let { (title, description) ->
                throw ApiError(503, "Under maintenance", data = mapOf("title" to title, "description" to description))
            }
            val params = hit.third.first.zip(hit.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }).toMap()
            val req = Req(ex.requestMethod, path, params, query, headers, body, this)
            val result = synchronized(this) { hit.third.second(req) }
            when (result) {
                is RawFile -> { out = result.bytes; contentType = result.contentType }
                is Status -> { status = result.code; out = toJson(result.body).toString().toByteArray() }
                else -> out = toJson(result ?: JsonObject(emptyMap())).toString().toByteArray()
            }
        } catch (e: ApiError) {
            status = e.status
            out = obj("statusCode" to e.status, "code" to e.code, "message" to e.message, "data" to e.data).toString().toByteArray()
        } catch (e: Exception) {
            status = 500
            log("error: $e")
            e.printStackTrace()
            out = obj("statusCode" to 500, "code" to null, "message" to (e.message ?: e.toString()), "data" to null).toString().toByteArray()
        }
        ex.responseHeaders.add("Content-Type", contentType)
        ex.sendResponseHeaders(status, if (out.isEmpty()) -1 else out.size.toLong())
        if (out.isNotEmpty()) ex.responseBody.use { it.write(out) } else ex.close()
        log("${ex.requestMethod} ${ex.requestURI} -> $status (${(System.nanoTime() - started) / 1_000_000} ms)" +
            ex.requestHeaders.getFirst("Accept-Language")?.let { " [$it]" }.orEmpty())
    }

    fun stop() = http.stop(0)

    companion object {
        /** Starts on a free port of 127.0.0.1 (port 0) unless a port is given. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataFile: File = defaultDataFile()): BackendStandIn {
            val s = BackendStandIn(dataFile)
            s.auth.seed()
            s.auth.routes(); s.data.routes(s); s.orders.routes(); s.money.routes(); s.misc.routes()
            s.http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            s.http.createContext("/") { s.handle(it) }
            s.http.executor = Executors.newFixedThreadPool(4)
            s.http.start()
            log("started at ${s.baseUrl} with data ${dataFile.path}")
            return s
        }

        fun defaultDataFile(): File =
            listOf("stubs/backend/data.json", "../stubs/backend/data.json").map(::File).firstOrNull { it.exists() }
                ?: throw IllegalStateException("stubs/backend/data.json not found from ${File(".").absolutePath}")
    }
}

/** An answer with a status other than 200. */
class Status(val code: Int, val body: Any?)

/** A non-JSON answer (served files). */
class RawFile(val bytes: ByteArray, val contentType: String)

/** The stand-in's log: stdout, and kept in memory so a test can read what was "sent" (see codeSentTo). */
val backendLog: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

fun log(msg: String) {
    backendLog += msg
    println("[backend] $msg")
}

// ---- JSON building ----

val ISO: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Enum<*> -> JsonPrimitive(v.name)
    is LocalDateTime -> JsonPrimitive(v.truncatedTo(ChronoUnit.SECONDS).format(ISO))
    is LocalDate -> JsonPrimitive(v.toString())
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map(::toJson))
    is Pair<*, *> -> obj(v.first.toString() to v.second)
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to toJson(it.second) })

/** The PaginationResponseEntity shape: {"data": [...], "pagination": {page, nextPage, lastPage, total}}. */
fun <T> page(items: List<T>, page: Int?, limit: Int?, map: (T) -> Any?): JsonObject {
    val p = (page ?: 1).coerceAtLeast(1)
    val per = (limit ?: 10).coerceAtLeast(1)
    val last = ((items.size + per - 1) / per).coerceAtLeast(1)
    val slice = items.drop((p - 1) * per).take(per)
    return obj(
        "data" to slice.map(map),
        "pagination" to obj("page" to p, "nextPage" to if (p < last) p + 1 else null, "lastPage" to last, "total" to items.size),
    )
}

val JsonElement?.s: String? get() = (this as? JsonPrimitive)?.contentOrNull
val JsonElement?.i: Int? get() = (this as? JsonPrimitive)?.intOrNull
val JsonElement?.d: Double? get() = (this as? JsonPrimitive)?.doubleOrNull
val JsonElement?.b: Boolean? get() = (this as? JsonPrimitive)?.booleanOrNull
val JsonElement?.arr: List<JsonElement> get() = (this as? JsonArray) ?: emptyList()
val JsonElement?.o: JsonObject get() = (this as? JsonObject) ?: JsonObject(emptyMap())

/** Reads "2026-01-31T10:00", "2026-01-31T10:00:00+03:00", "2026-01-31" etc. as a local date-time. */
fun parseDateTime(text: String?): LocalDateTime? {
    if (text.isNullOrBlank()) return null
    // an unencoded "+" of an offset arrives as a space
    val t = text.trim().replace(' ', '+')
    runCatching { return java.time.OffsetDateTime.parse(t).toLocalDateTime() }
    runCatching { return java.time.ZonedDateTime.parse(t).toLocalDateTime() }
    runCatching { return LocalDateTime.parse(t) }
    runCatching { return LocalDate.parse(t.take(10)).atStartOfDay() }
    return null
}

/** Enum-ish values arrive as "ALL_DAY", "AllDay" or "allDay": compare them folded. */
fun fold(s: String?): String = s.orEmpty().lowercase().replace("_", "").replace("-", "")

fun main(args: Array<String>) {
    val s = BackendStandIn.start(args.firstOrNull()?.toIntOrNull() ?: 8080)
    log("base URL ${s.baseUrl}  (Ctrl-C stops)")
    Thread.currentThread().join()
}
