// Backend stand-in for tests (start: BackendStandIn.start() or bash scripts/backend-standin.sh, see README): notifications with read state,
// files uploaded and served back, contact-us messages and private-booking requests.
package backend

import java.time.LocalDateTime
import java.util.UUID

class Note(val id: String, val userId: Int, val templateId: Int?, val type: String, val title: String, val body: String, val objectId: String?, val externalLink: String?, val imageUrl: String?) {
    var isRead = false
    val createdAt: LocalDateTime = LocalDateTime.now()
}

class Misc(private val s: BackendStandIn) {
    val notes = mutableListOf<Note>()
    private val files = mutableMapOf<String, RawFile>()
    val messages = mutableListOf<Map<String, Any?>>()
    val privateBookings = mutableListOf<Map<String, Any?>>()

    /** Keeps a file the server made (a shared seat plan or a ticket picture) and gives its address under v1/files. */
    fun store(name: String, file: RawFile): String {
        val id = UUID.randomUUID().toString() + "." + name.substringAfterLast('.')
        files[id] = file
        return "${s.baseUrl}v1/files/$id"
    }

    /** A new account gets the data file's notification templates. */
    fun welcome(u: User) = s.data.root["notificationTemplates"].arr.map { it.o }.forEach { t ->
        notes += Note(UUID.randomUUID().toString(), u.id, t["templateId"].i, t["type"].s!!, t["title"].s!!, t["body"].s!!, t["objectId"].s, t["externalLink"].s, t["imageUrl"].s)
    }

    fun notify(u: User, type: String, title: String, body: String, objectId: String?) {
        notes += Note(UUID.randomUUID().toString(), u.id, null, type, title, body, objectId, null, null)
        log("notification to user ${u.id}: $title")
    }

    private fun unread(u: User) = obj("unreadCount" to notes.count { it.userId == u.id && !it.isRead })

    private fun noteJson(n: Note) = obj(
        "id" to n.id, "title" to n.title, "body" to n.body, "isRead" to n.isRead, "type" to n.type, "objectId" to n.objectId,
        "externalLink" to n.externalLink, "imageUrl" to n.imageUrl, "createdAt" to n.createdAt,
    )

    private fun form(r: Req, kind: String, required: List<String>, sink: MutableList<Map<String, Any?>>) {
        required.forEach { r.need(it) }
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(r.need("email"))) throw ApiError(422, "E-mail is not valid", data = mapOf("email" to "invalid"))
        r.int("cityId")?.let { s.data.city(it) ?: throw ApiError(422, "Unknown city $it") }
        r.int("cinemaId")?.let { s.data.cinema(it) ?: throw ApiError(422, "Unknown cinema $it") }
        r.str("fileUrl")?.let { url -> if (files.keys.none { url.endsWith("/$it") }) throw ApiError(422, "The attached file was not uploaded here") }
        sink += r.json.mapValues { it.value.s ?: it.value.toString() } + ("userId" to r.user?.id) + ("at" to LocalDateTime.now())
        log("$kind received from ${r.str("email")}: ${r.json}")
    }

    fun routes() {
        s.route("GET", "v1/notifications/unread/count") { r -> unread(r.requireUser()) }
        s.route("GET", "v1/notifications") { r ->
            val u = r.requireUser()
            page(notes.filter { it.userId == u.id }.sortedByDescending { it.createdAt }, r.qInt("page"), r.qInt("limit"), ::noteJson)
        }
        s.route("PATCH", "v1/notifications/{id}/make-read") { r ->
            val u = r.requireUser()
            (notes.firstOrNull { it.id == r.p("id") && it.userId == u.id } ?: throw ApiError(404, "No such notification")).isRead = true
            unread(u)
        }
        s.route("PATCH", "v1/notifications/make-read/notification-template/{id}") { r ->
            val u = r.requireUser()
            notes.filter { it.userId == u.id && it.templateId == r.pInt("id") }.forEach { it.isRead = true }
            null
        }
        s.route("DELETE", "v1/notifications/{id}") { r ->
            val u = r.requireUser()
            if (!notes.removeIf { it.id == r.p("id") && it.userId == u.id }) throw ApiError(404, "No such notification")
            unread(u)
        }

        // files: multipart upload (part "file"), served back at v1/files/{id}
        s.route("POST", "v1/files") { r ->
            val (name, type, bytes) = multipartFile(r.body) ?: throw ApiError(422, "A file part is required")
            if (bytes.isEmpty()) throw ApiError(422, "The file is empty")
            val id = UUID.randomUUID().toString() + (name.substringAfterLast('.', "").takeIf { it.isNotEmpty() }?.let { ".$it" } ?: "")
            files[id] = RawFile(bytes, type)
            log("file stored: $name (${bytes.size} bytes) as $id")
            obj("url" to "${s.baseUrl}v1/files/$id")
        }
        s.route("GET", "v1/files/{id}") { r -> files[r.p("id")] ?: throw ApiError(404, "No such file") }

        s.route("POST", "v1/contact-us") { r -> form(r, "contact-us message", listOf("customerName", "email", "phoneNumber", "description"), messages); null }
        s.route("POST", "v1/private-bookings") { r ->
            val n = r.int("numberOfGuests") ?: throw ApiError(422, "numberOfGuests is required")
            if (n < 1) throw ApiError(422, "numberOfGuests must be at least 1")
            r.int("experienceId")?.let { s.data.experience(it) ?: throw ApiError(422, "Unknown experience $it") }
            form(r, "private booking request", listOf("customerName", "email", "phoneNumber", "preferredDateTime"), privateBookings); null
        }
    }

    /** The first file part of a multipart body: (file name, content type, bytes). The boundary is read from the body. */
    private fun multipartFile(body: ByteArray): Triple<String, String, ByteArray>? {
        val text = String(body, Charsets.ISO_8859_1)
        if (!text.startsWith("--")) return null
        val boundary = text.substring(0, text.indexOf("\r\n"))
        return text.split(boundary).drop(1).firstNotNullOfOrNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            if (!head.contains("filename=")) return@firstNotNullOfOrNull null
            val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "file"
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            Triple(name, type, content.toByteArray(Charsets.ISO_8859_1))
        }
    }
}
