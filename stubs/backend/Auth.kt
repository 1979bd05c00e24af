// Backend stand-in for tests (start: BackendStandIn.start() or bash scripts/backend-standin.sh, see README): sign-in by OTP, tokens,
// profile, e-mail and phone changes. Codes "sent" by SMS or e-mail are written to the log (stdout).
package backend

import java.security.SecureRandom
import java.time.LocalDateTime

class User(val id: Int, var phoneNumber: String) {
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var photoUrl: String? = null
    var isVerified = false
    var language: String = "en"
    var dateOfBirth: LocalDateTime? = null
    var gender: String? = null
    var preferredCityId: Int? = null
    var communicationLanguageId: Int? = 1
    var isEnablePushNotification = true
    var oldUser = false
    val createdAt: LocalDateTime = LocalDateTime.now()
    var updatedAt: LocalDateTime = createdAt
    val pushTokens = mutableSetOf<String>()
    val filmReminders = mutableSetOf<Int>()
    val recentSearches = mutableListOf<Pair<String, Int>>()
    val isCompleteProfile get() = !firstName.isNullOrBlank() && !lastName.isNullOrBlank() && !email.isNullOrBlank()
}

private class Code(val code: String, val expires: LocalDateTime, val sentAt: LocalDateTime, val payload: String? = null) {
    var wrongTries = 0
}
private class Session(val userId: Int, val access: String, val refresh: String, val accessExpires: LocalDateTime, val refreshExpires: LocalDateTime)

class Auth(private val s: BackendStandIn) {
    private val random = SecureRandom()
    private val users = mutableMapOf<Int, User>()
    private val codes = mutableMapOf<String, Code>()
    private val sessions = mutableListOf<Session>()
    private var nextUserId = 1

    fun user(id: Int) = users[id]
    fun allUsers() = users.values.toList()

    private fun token() = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    private fun bare(header: String?) = header?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    fun userForAccess(header: String?): User? {
        val t = bare(header) ?: return null
        val ss = sessions.firstOrNull { it.access == t } ?: return null
        return if (ss.accessExpires.isAfter(LocalDateTime.now())) users[ss.userId] else null
    }

    private fun issue(u: User): Session {
        val now = LocalDateTime.now()
        return Session(u.id, token(), token(), now.plusMinutes(s.data.rule("accessTokenMinutes").toLong()), now.plusDays(s.data.rule("refreshTokenDays").toLong()))
            .also { sessions += it }
    }

    /** Expires a user's access token now (for tests of the refresh path). */
    fun expireAccessTokens(userId: Int) {
        sessions.replaceAll { if (it.userId == userId) Session(it.userId, it.access, it.refresh, LocalDateTime.now().minusSeconds(1), it.refreshExpires) else it }
    }

    /** Sends a code to a phone or an e-mail address: the "sending" is a log line. Resending waits OTPCountDown seconds. */
    private fun send(key: String, to: String, payload: String? = null): Int {
        val wait = s.data.settings["OTPCountDown"].i!!
        val now = LocalDateTime.now()
        codes[key]?.let { old ->
            val left = java.time.Duration.between(now, old.sentAt.plusSeconds(wait.toLong())).seconds
            if (left > 0) throw ApiError(429, "Wait $left seconds before asking for a new code", data = mapOf("retryAfter" to left.toString()))
        }
        val digits = s.data.rule("otpDigits").toInt()
        val code = (1..digits).joinToString("") { random.nextInt(10).toString() }
        codes[key] = Code(code, now.plusMinutes(s.data.rule("otpValidMinutes").toLong()), now, payload)
        log("code for $to: $code")
        return wait
    }

    private fun check(key: String, code: String?): Code {
        val c = codes[key] ?: throw ApiError(422, "No code was sent", data = mapOf("code" to "not_sent"))
        if (c.expires.isBefore(LocalDateTime.now())) throw ApiError(422, "The code has expired", data = mapOf("code" to "expired"))
        if (c.code != code?.trim()) {
            // five wrong tries use the code up
            if (++c.wrongTries >= 5) codes[key] = Code(c.code, LocalDateTime.now(), c.sentAt, c.payload)
            throw ApiError(422, "The code is wrong", data = mapOf("code" to "invalid"))
        }
        codes.remove(key)
        return c
    }

    private fun phone(p: String?): String {
        val n = p?.filter { it.isDigit() || it == '+' }.orEmpty()
        if (n.count { it.isDigit() } < 8) throw ApiError(422, "Phone number is not valid", data = mapOf("phoneNumber" to "invalid"))
        return n
    }

    private fun email(e: String?): String {
        val v = e?.trim().orEmpty()
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(v)) throw ApiError(422, "E-mail is not valid", data = mapOf("email" to "invalid"))
        if (users.values.any { it.email.equals(v, true) && it.isVerified }) throw ApiError(422, "E-mail is taken", data = mapOf("email" to "taken"))
        return v
    }

    private fun gender(g: String?): String? = when (g?.lowercase()) { "male" -> "Male"; "female" -> "Female"; null, "", "null" -> null; else -> throw ApiError(422, "Unknown gender $g") }
    private fun birth(d: String?): LocalDateTime? = if (d.isNullOrBlank() || d == "null") null else parseDateTime(d) ?: throw ApiError(422, "Bad date $d")

    /** UserEntity. */
    fun userJson(u: User) = obj(
        "id" to u.id, "email" to u.email, "phoneNumber" to u.phoneNumber, "firstName" to u.firstName, "lastName" to u.lastName,
        "photoUrl" to u.photoUrl, "isVerified" to u.isVerified, "language" to u.language, "isCompleteProfile" to u.isCompleteProfile,
        "vistaMemberId" to "VM${100000 + u.id}", "preferredCityId" to u.preferredCityId,
        "preferredCity" to s.data.city(u.preferredCityId)?.let(s.data::cityJson), "gender" to u.gender,
        "communicationLanguageId" to u.communicationLanguageId, "createdAt" to u.createdAt, "updatedAt" to u.updatedAt,
        "dateOfBirth" to u.dateOfBirth,
        "communicationLanguage" to s.data.root["communicationLanguages"].arr.firstOrNull { it.o["id"].i == u.communicationLanguageId },
        "isEnablePushNotification" to u.isEnablePushNotification,
    )

    private fun userResponse(u: User) = obj("user" to userJson(u.also { it.updatedAt = LocalDateTime.now() }))

    /** Creates a user directly (tests that start signed in). */
    fun createUser(phoneNumber: String): User = User(nextUserId++, phone(phoneNumber)).also {
        users[it.id] = it
        s.misc.welcome(it)
    }

    /** Accounts listed in data.json "users". */
    fun seed() = s.data.root["users"].arr.map { it.o }.forEach { d ->
        createUser(d["phoneNumber"].s!!).apply {
            email = d["email"].s; firstName = d["firstName"].s; lastName = d["lastName"].s; oldUser = d["oldUser"].b ?: false
        }
    }

    fun routes() {
        s.route("POST", "v1/auth/send-otp") { r ->
            val p = phone(r.str("phoneNumber"))
            obj("retryAfter" to send("phone:$p", p))
        }
        s.route("POST", "v1/auth/verify-otp") { r ->
            val p = phone(r.str("phoneNumber"))
            check("phone:$p", r.need("code"))
            val u = users.values.firstOrNull { it.phoneNumber == p } ?: createUser(p)
            val t = issue(u)
            val next = when {
                u.oldUser && !u.isVerified -> "OLD_USER"
                !u.isCompleteProfile -> "COMPLETE_PROFILE"
                else -> "HOME"
            }
            obj("user" to userJson(u), "next" to next, "token" to t.access, "refreshToken" to t.refresh, "email" to u.email)
        }
        s.route("POST", "v1/auth/auth-refresh") { r ->
            val t = bare(r.header("Authorization")) ?: throw ApiError(401, "Refresh token is missing")
            val old = sessions.firstOrNull { it.refresh == t && it.refreshExpires.isAfter(LocalDateTime.now()) }
                ?: throw ApiError(401, "Refresh token is not valid")
            sessions.remove(old) // rotation: the old pair is revoked
            val n = issue(users.getValue(old.userId))
            obj("token" to n.access, "refreshToken" to n.refresh)
        }
        s.route("POST", "v1/auth/logout") { r ->
            val t = bare(r.header("Authorization")) ?: throw ApiError(401, "Unauthenticated")
            if (!sessions.removeIf { it.access == t }) throw ApiError(401, "Unauthenticated")
            null
        }
        s.route("GET", "v1/auth/me") { r -> userResponse(r.requireUser()) }
        s.route("PUT", "v1/auth/profile") { r ->
            val u = r.requireUser()
            u.firstName = r.need("firstName"); u.lastName = r.need("lastName")
            u.dateOfBirth = birth(r.str("dateOfBirth")); u.gender = gender(r.str("gender"))
            u.photoUrl = r.str("photoUrl")
            userResponse(u)
        }
        s.route("DELETE", "v1/auth/delete-account") { r ->
            val u = r.requireUser()
            users.remove(u.id); sessions.removeIf { it.userId == u.id }
            log("user ${u.id} deleted"); null
        }
        s.route("POST", "v1/auth/add-token") { r -> r.requireUser().pushTokens += r.need("token"); null }
        s.route("PATCH", "v1/users/communication-language") { r ->
            val u = r.requireUser()
            val id = r.int("communicationLanguageId") ?: throw ApiError(422, "communicationLanguageId is required")
            if (s.data.root["communicationLanguages"].arr.none { it.o["id"].i == id }) throw ApiError(422, "Unknown language $id")
            u.communicationLanguageId = id
            userResponse(u)
        }
        s.route("PATCH", "v1/users/cities") { r ->
            val u = r.requireUser()
            val id = r.int("cityId") ?: throw ApiError(422, "cityId is required")
            s.data.city(id) ?: throw ApiError(422, "Unknown city $id")
            u.preferredCityId = id
            userResponse(u)
        }

        // e-mail: new user completes the profile with a verified e-mail, or skips verification
        s.route("POST", "v1/auth/send-email-verification-code") { r ->
            val u = userForAccess(r.header("Authorization")) ?: throw ApiError(401, "Unauthenticated")
            val e = email(r.str("email"))
            send("email:${u.id}:$e", e); null
        }
        s.route("POST", "v1/auth/verify-email-new-user") { r ->
            val u = r.requireUser()
            val e = email(r.str("email"))
            check("email:${u.id}:$e", r.need("code"))
            u.firstName = r.need("firstName"); u.lastName = r.need("lastName"); u.email = e; u.isVerified = true
            u.dateOfBirth = birth(r.str("dateOfBirth")); u.gender = gender(r.str("gender")); u.photoUrl = r.str("photoUrl")
            userResponse(u)
        }
        s.route("POST", "v1/auth/unverified-user") { r ->
            val u = r.requireUser()
            u.firstName = r.need("firstName"); u.lastName = r.need("lastName"); u.email = email(r.str("email")); u.isVerified = false
            u.dateOfBirth = birth(r.str("dateOfBirth")); u.gender = gender(r.str("gender")); u.photoUrl = r.str("photoUrl")
            userResponse(u)
        }
        s.route("POST", "v1/auth/verify-email") { r ->
            val u = r.requireUser()
            val e = email(r.str("email"))
            // a code sent to a new address by PATCH change-email confirms the change of e-mail
            val changing = codes["new-email:${u.id}"]?.payload.equals(e, true)
            check(if (changing) "new-email:${u.id}" else "email:${u.id}:$e", r.str("code") ?: r.str("otpCode"))
            if (changing) codes.remove("chg-email-ok:${u.id}")
            u.email = e; u.isVerified = true
            userResponse(u)
        }
        // e-mail: a signed-in user verifies the e-mail already on the account
        s.route("POST", "v1/auth/init-verify-email-user") { r ->
            val u = r.requireUser()
            val e = u.email ?: throw ApiError(422, "The account has no e-mail")
            send("verify:${u.id}", e); null
        }
        s.route("POST", "v1/auth/verify-email-user") { r ->
            val u = r.requireUser()
            check("verify:${u.id}", r.need("code")); u.isVerified = true
            userResponse(u)
        }
        // e-mail: an old (migrated) user proves the e-mail on file after the OTP sign-in
        s.route("POST", "v1/auth/send-login-email-verification-code") { r ->
            val u = userForAccess(r.header("Authorization")) ?: throw ApiError(401, "Unauthenticated")
            val e = r.need("email").trim()
            if (u.email != null && !u.email.equals(e, true)) throw ApiError(422, "This is not the e-mail on the account", data = mapOf("email" to "mismatch"))
            send("old:${u.id}", e, e); null
        }
        s.route("POST", "v1/auth/verify-email-old-user") { r ->
            val u = userForAccess(r.header("Authorization")) ?: throw ApiError(401, "Unauthenticated")
            val c = check("old:${u.id}", r.need("code"))
            u.email = c.payload; u.isVerified = true; u.oldUser = false
            userResponse(u)
        }
        // change e-mail: OTP to the phone first, then a code to the new address
        s.route("POST", "v1/auth/init-change-email") { r ->
            val u = r.requireUser()
            obj("retryAfter" to send("chg-email:${u.id}", u.phoneNumber))
        }
        s.route("POST", "v1/auth/change-email-verification-code") { r ->
            val u = r.requireUser()
            val c = check("chg-email:${u.id}", r.need("code"))
            codes["chg-email-ok:${u.id}"] = Code(c.code, LocalDateTime.now().plusMinutes(15), LocalDateTime.now()); null
        }
        s.route("PATCH", "v1/auth/change-email") { r ->
            val u = r.requireUser()
            // the proof that the phone was verified stays until the new address is confirmed, so a code can be resent
            val ok = codes["chg-email-ok:${u.id}"]
            if (ok == null || ok.code != r.need("otpCode").trim() || ok.expires.isBefore(LocalDateTime.now())) throw ApiError(422, "Verify the phone number first")
            val e = email(r.str("email"))
            send("new-email:${u.id}", e, e); null
        }
        s.route("POST", "v1/auth/verify-change-email-old-user") { r ->
            val u = userForAccess(r.header("Authorization")) ?: throw ApiError(401, "Unauthenticated")
            // the old user's new address got its code from send-email-verification-code
            val e = email(r.str("email"))
            check("email:${u.id}:$e", r.need("code"))
            u.email = e; u.isVerified = true
            userResponse(u)
        }
        // change phone: OTP to the current phone, then an OTP to the new one
        s.route("POST", "v1/auth/init-change-phonenumber") { r ->
            val u = r.requireUser()
            send("chg-phone:${u.id}", u.phoneNumber); null
        }
        s.route("POST", "v1/auth/change-phonenumber-verification-code") { r ->
            val u = r.requireUser()
            val c = check("chg-phone:${u.id}", r.need("code"))
            codes["chg-phone-ok:${u.id}"] = Code(c.code, LocalDateTime.now().plusMinutes(15), LocalDateTime.now()); null
        }
        s.route("PATCH", "v1/auth/change-phonenumber") { r ->
            val u = r.requireUser()
            val p = phone(r.str("phonenumber") ?: r.str("phoneNumber"))
            val ok = codes["chg-phone-ok:${u.id}"]
            if (ok == null || ok.code != r.str("otpCode") || ok.expires.isBefore(LocalDateTime.now())) throw ApiError(422, "Verify the current phone number first")
            if (users.values.any { it.phoneNumber == p }) throw ApiError(422, "Phone number is taken", data = mapOf("phonenumber" to "taken"))
            obj("retryAfter" to send("new-phone:${u.id}:$p", p))
        }
        s.route("POST", "v1/auth/verify-phonenumber") { r ->
            val u = r.requireUser()
            val p = phone(r.str("phonenumber") ?: r.str("phoneNumber"))
            val ok = codes["chg-phone-ok:${u.id}"]
            if (ok == null || ok.code != r.str("otpCode")) throw ApiError(422, "Verify the current phone number first")
            check("new-phone:${u.id}:$p", r.need("code"))
            codes.remove("chg-phone-ok:${u.id}")
            u.phoneNumber = p
            userResponse(u)
        }
    }
}
