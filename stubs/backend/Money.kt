// Backend stand-in for tests (start: BackendStandIn.start() or bash scripts/backend-standin.sh, see README): wallet ledger (e-wallet and
// cashback), top-ups, saved cards, STC Pay codes, card payments' 3-D Secure page and the card gateway stand-in, which declines every
// charge and tokenisation unless a test sets BackendStandIn.gatewayApproves = true.
package backend

import kotlinx.serialization.json.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime
import java.util.UUID

class Tx(
    val id: Int, val userId: Int, val wallet: String, val type: String, val amount: Double,
    var rest: Double, val createdAt: LocalDateTime, val expireAt: LocalDateTime?, val bin: String? = null,
) {
    val isCredit get() = type in listOf("TOP_UP", "REFUND", "CASHBACK_EARNED")
}

class Money(private val s: BackendStandIn) {
    private val random = SecureRandom()
    private val ledger = mutableListOf<Tx>()
    private val cards = mutableListOf<MutableMap<String, Any?>>()
    private val checkouts = mutableMapOf<String, MutableMap<String, Any?>>()
    private val topUps = mutableMapOf<Int, MutableMap<String, Any?>>()
    private val stc = mutableMapOf<String, Triple<String, String, String>>() // context -> (code, type, target id)
    private var nextId = 1

    // ---- gateway stand-in ----

    /** Charges a card (or STC Pay) at the gateway stand-in: declined unless the test approved the gateway. */
    fun charge(amount: Double, what: String, reason: String) {
        if (!s.gatewayApproves) {
            log("gateway: DECLINED $amount from $what for $reason")
            throw ApiError(402, "The payment was declined", code = 402, data = mapOf("gateway" to "declined"))
        }
        log("gateway: approved $amount from $what for $reason")
    }

    // ---- 3-D Secure ----

    private val secure = mutableMapOf<String, () -> Unit>() // session key -> the payment its bank page settles
    private val noRedirect = mapOf("redirect" to null, "redirectType" to null, "successLink" to null, "failureLink" to null)

    /**
     * A card payment's 3-D Secure step: the redirect fields of the payment's answer. The bank page the
     * redirect names settles the payment ([settle]: approved or declined as the gateway decides), then
     * sends the browser to the success or failure link, whose text is the page's response key.
     */
    fun threeDSecure(settle: () -> Unit): Map<String, Any?> {
        val key = UUID.randomUUID().toString()
        secure[key] = settle
        val page = "${s.baseUrl}gateway/3ds/$key"
        return mapOf("redirect" to page, "redirectType" to "Url", "successLink" to "$page/approved", "failureLink" to "$page/declined")
    }

    // ---- ledger ----

    private fun walletOf(q: String?) = when (fold(q)) {
        "cashbackwallet", "cashback", "sytavo" -> "CASHBACK_WALLET"
        "ewallet", "", "null" -> "E_WALLET"
        else -> throw ApiError(422, "Unknown wallet type $q")
    }

    private fun live(t: Tx, now: LocalDateTime = LocalDateTime.now()) = t.expireAt == null || t.expireAt.isAfter(now)

    fun balance(u: User, wallet: String) = money(ledger.filter { it.userId == u.id && it.wallet == wallet && it.isCredit && live(it) }.sumOf { it.rest })

    /** A credit to a wallet; [bin] names the card that paid it (a top-up by card). */
    fun credit(u: User, wallet: String, type: String, amount: Double, validDays: Long, bin: String? = null) {
        if (amount <= 0) return
        val now = LocalDateTime.now()
        ledger += Tx(nextId++, u.id, wallet, type, money(amount), money(amount), now, now.plusDays(validDays), bin)
        log("ledger: user ${u.id} $wallet +$amount ($type)")
    }

    /** Takes an amount out of a wallet, from the credits that expire first. */
    fun debit(u: User, wallet: String, amount: Double, reason: String) {
        if (amount <= 0) return
        val have = balance(u, wallet)
        if (have + 0.001 < amount) throw ApiError(422, "Not enough balance: $have", code = 24, data = mapOf("balance" to have.toString()))
        var left = amount
        ledger.filter { it.userId == u.id && it.wallet == wallet && it.isCredit && live(it) && it.rest > 0 }.sortedBy { it.expireAt }.forEach { c ->
            val take = minOf(c.rest, left); c.rest = money(c.rest - take); left = money(left - take)
        }
        ledger += Tx(nextId++, u.id, wallet, if (wallet == "E_WALLET") "REDEEM" else "CASHBACK_REDEEM", money(amount), 0.0, LocalDateTime.now(), null)
        log("ledger: user ${u.id} $wallet -$amount for $reason")
    }

    private fun txJson(t: Tx) = obj(
        "id" to t.id, "type" to t.type, "amount" to t.amount, "restAmount" to if (t.isCredit) t.rest else null,
        "createdAt" to t.createdAt, "expireAt" to t.expireAt, "schema" to t.bin?.let { scheme(it) }, "isMada" to t.bin?.let { isMada(it) },
    )

    // ---- cards ----

    fun cards(u: User) = cards.filter { it["userId"] == u.id && it["saved"] == true }.map { JsonObject(it.filterKeys { k -> k !in listOf("userId", "saved") }.mapValues { e -> toJson(e.value) }) }

    private fun isMada(bin: String?) = bin != null && s.data.rules["madaBins"].arr.any { bin.startsWith(it.s!!) }

    private fun scheme(bin: String): String = when {
        isMada(bin) -> "MADA"
        bin.startsWith("4") -> "VISA"
        bin.take(2).toIntOrNull() in 51..55 || bin.take(4).toIntOrNull() in 2221..2720 -> "MASTERCARD"
        bin.startsWith("34") || bin.startsWith("37") -> "AMEX"
        else -> "VISA"
    }

    /** The card behind a checkout, tokenised at the gateway stand-in (declined unless approved). */
    private fun tokenise(checkId: String, cardNumber: String, holder: String?, month: String, year: String) {
        val c = checkouts[checkId] ?: throw ApiError(404, "No such checkout")
        val number = cardNumber.filter(Char::isDigit)
        // Only the count of digits is checked here, so any 12 to 19 digits pass; a real card
        // gateway also turns down a number that fails the Luhn check.
        if (number.length !in 12..19) throw ApiError(422, "Card number is not valid")
        charge(0.0, "card ${number.take(6)}******${number.takeLast(4)}", "tokenisation $checkId")
        c["bin"] = number.take(8); c["last4"] = number.takeLast(4); c["holder"] = holder
        c["expiryMonth"] = month; c["expiryYear"] = year
    }

    private fun initialize(owner: String, existing: String? = null): JsonObject {
        val id = existing ?: UUID.randomUUID().toString()
        checkouts.getOrPut(id) { mutableMapOf("owner" to owner) }
        val p = linkedMapOf(
            "serviceCommand" to "TOKENIZATION", "accessCode" to "standin-access", "merchantIdentifier" to "standin-merchant",
            "merchantReference" to id, "currency" to "SAR", "language" to "en", "returnUrl" to "${s.baseUrl}gateway/return/$id",
        )
        val sig = MessageDigest.getInstance("SHA-256").digest(p.entries.joinToString("") { "${it.key}=${it.value}" }.toByteArray()).joinToString("") { "%02x".format(it) }
        return obj("checkId" to id, "lannotix" to obj(*(p + ("signature" to sig)).toList().toTypedArray()))
    }

    /** The card a payment names: a saved card (cardId) or one tokenised at the gateway (token / checkId). */
    fun cardFor(r: Req, user: User?, offer: JsonObject?): Map<String, Any?> {
        val id = r.int("cardId")
        val card: Map<String, Any?> = when {
            id != null -> cards.firstOrNull { it["id"] == id && it["userId"] == user?.id } ?: throw ApiError(404, "No such card")
            else -> {
                val t = r.str("token") ?: r.str("checkId") ?: throw ApiError(422, "A card is required")
                checkouts[t]?.takeIf { it["bin"] != null }?.let { mapOf("bin" to it["bin"], "last4" to it["last4"]) }
                    ?: cards.firstOrNull { it["token"] == t }
                    ?: (r.str("bin") ?: r.str("cardBin"))?.let { mapOf("bin" to it, "last4" to (r.str("cardLast4") ?: "")) }
                    ?: throw ApiError(422, "Unknown card token")
            }
        }
        if (offer?.get("validationType").s == "BIN" && offer!!["bins"].arr.none { (card["bin"] as String).startsWith(it.s!!) })
            throw ApiError(422, "This card is not part of the offer", data = mapOf("bin" to "invalid"))
        return card
    }

    // ---- STC Pay ----

    fun checkStc(r: Req, type: String, target: String) {
        val ctx = r.str("checkoutPaymentContext") ?: throw ApiError(422, "checkoutPaymentContext is required")
        val (code, t, id) = stc[ctx] ?: throw ApiError(422, "Unknown STC Pay context")
        if (t != type || id != target) throw ApiError(422, "The STC Pay code was sent for another payment")
        if (r.str("otp") != code) throw ApiError(422, "The STC Pay code is wrong", data = mapOf("otp" to "invalid"))
        stc.remove(ctx)
    }

    private fun topUpJson(t: Map<String, Any?>) = obj("id" to t["id"], "amount" to t["amount"], "paymentGateway" to t["paymentGateway"], "status" to t["status"])

    fun routes() {
        s.route("GET", "v1/wallet/balance") { r ->
            val u = r.requireUser()
            val w = walletOf(r.q("walletType"))
            val next = ledger.filter { it.userId == u.id && it.wallet == w && it.isCredit && live(it) && it.rest > 0 }.minByOrNull { it.expireAt ?: LocalDateTime.MAX }
            obj("balance" to balance(u, w), "transaction" to next?.let(::txJson)) // the next credit to expire
        }
        s.route("GET", "v1/wallet/detailed-balance") { r ->
            val u = r.requireUser()
            val e = balance(u, "E_WALLET"); val c = balance(u, "CASHBACK_WALLET")
            obj("eWalletBalance" to e, "sytaVoBalance" to c, "totalBalance" to money(e + c))
        }
        s.route("GET", "v1/wallet/expired") { r ->
            val u = r.requireUser()
            val w = walletOf(r.q("walletType"))
            val list = ledger.filter { it.userId == u.id && it.wallet == w && it.isCredit && !live(it) && it.rest > 0 }.sortedByDescending { it.expireAt }
            page(list, r.qInt("page"), r.qInt("limit"), ::txJson)
        }
        s.route("GET", "v1/wallet") { r ->
            val u = r.requireUser()
            val w = walletOf(r.q("walletType"))
            val from = parseDateTime(r.q("from")); val to = parseDateTime(r.q("to"))
            val types = (r.query["type[]"].orEmpty() + r.query["type"].orEmpty()).map(::fold)
            val list = ledger.filter {
                it.userId == u.id && it.wallet == w && (from == null || !it.createdAt.isBefore(from)) && (to == null || !it.createdAt.isAfter(to)) &&
                    (types.isEmpty() || fold(it.type) in types)
            }.sortedByDescending { it.createdAt }
            page(list, r.qInt("page"), r.qInt("limit"), ::txJson)
        }
        s.route("POST", "v1/top-ups") { r ->
            val u = r.requireUser()
            val t = mutableMapOf<String, Any?>("id" to nextId++, "userId" to u.id, "amount" to null, "paymentGateway" to "HYPER_PAY", "status" to "Pending")
            topUps[t["id"] as Int] = t
            obj("topUp" to topUpJson(t))
        }
        s.route("GET", "v1/top-ups/{id}") { r ->
            val t = topUps[r.pInt("id")]?.takeIf { it["userId"] == r.requireUser().id } ?: throw ApiError(404, "No such top-up")
            obj("topUp" to topUpJson(t))
        }
        s.route("POST", "v1/top-ups/{id}/pay") { r ->
            val u = r.requireUser()
            val t = topUps[r.pInt("id")]?.takeIf { it["userId"] == u.id } ?: throw ApiError(404, "No such top-up")
            if (t["status"] != "Pending") throw ApiError(422, "The top-up is ${t["status"]}")
            val amount = r.dbl("amount") ?: throw ApiError(422, "amount is required")
            val min = s.data.settings["minAmountTopUp"].d!!; val max = s.data.settings["maxAmountTopUp"].d!!
            if (amount < min || amount > max) throw ApiError(422, "Top up between $min and $max", data = mapOf("amount" to "out_of_range"))
            t["amount"] = money(amount)
            val done = { bin: String? ->
                credit(u, "E_WALLET", "TOP_UP", amount, s.data.rule("eWalletValidDays").toLong(), bin)
                t["status"] = "Done"
                s.misc.notify(u, "TOP_UP_TRANSACTION", "Top-up done", "${money(amount)} was added to your e-wallet.", t["id"].toString())
            }
            val redirect = when (val strategy = r.str("paymentStrategy")) {
                "CARD", "TOKEN" -> {
                    val c = cardFor(r, u, null)
                    threeDSecure { if (t["status"] == "Pending") { charge(amount, "card ${c["bin"]}******${c["last4"]}", "top-up ${t["id"]}"); done(c["bin"] as String?) } }
                }
                "STC_PAY" -> { checkStc(r, "TOP_UP", t["id"].toString()); charge(amount, "STC Pay", "top-up ${t["id"]}"); t["paymentGateway"] = "CHECKOUT"; done(null); noRedirect }
                else -> throw ApiError(422, "Top-ups are paid by card or STC Pay, not $strategy")
            }
            obj("topUp" to topUpJson(t), *redirect.toList().toTypedArray())
        }
        s.route("POST", "v1/stc-pay/verification-code") { r ->
            val type = r.need("verificationCodeType")
            val target = (if (type == "TOP_UP") r.int("topUpId")?.toString() else r.str("orderId")) ?: throw ApiError(422, "orderId or topUpId is required")
            val phone = r.need("phoneNumber")
            val code = (1..s.data.rule("otpDigits").toInt()).joinToString("") { random.nextInt(10).toString() }
            val ctx = UUID.randomUUID().toString()
            stc[ctx] = Triple(code, type, target)
            // The code only goes to the log and nothing is sent to the phone, whereas STC Pay
            // sends the customer the code by SMS, so a test has to read it from the log.
            log("STC Pay code for $phone: $code")
            obj("checkoutPaymentContext" to ctx, "retryAfter" to s.data.settings["OTPCountDown"].i)
        }

        // cards
        s.route("GET", "v1/cards/initialize-add-card") { r -> initialize("user:${r.requireUser().id}") }
        s.route("GET", "v1/cards/hyper-pay/initialize-add-card") { r -> obj("checkId" to initialize("user:${r.requireUser().id}")["checkId"]) }
        s.route("GET", "v1/cards/lannotix/initialize-add-card") { r -> obj("lannotix" to initialize("user:${r.requireUser().id}")["lannotix"]) }
        s.route("POST", "v1/guest-users/cards/hyper-pay/initialize-add-card") { r ->
            obj("checkId" to initialize("guest:" + (r.header("x-session-id") ?: throw ApiError(401, "x-session-id is required")))["checkId"])
        }
        s.route("POST", "v1/guest-users/cards/lannotix/initialize-add-card") { r ->
            obj("lannotix" to initialize("guest:" + (r.header("x-session-id") ?: throw ApiError(401, "x-session-id is required")))["lannotix"])
        }
        // the bank's 3-D Secure page: it settles the payment, then the browser goes on to the outcome page
        s.route("GET", "gateway/3ds/{key}") { r ->
            val key = r.p("key")
            val settle = secure.remove(key) ?: throw ApiError(404, "No such 3-D Secure session")
            val outcome = try { settle(); "approved" } catch (e: ApiError) { log("3-D Secure $key: ${e.message}"); "declined" }
            val next = "${s.baseUrl}gateway/3ds/$key/$outcome?responseKey=$key"
            RawFile("<html><head><meta http-equiv=\"refresh\" content=\"0;url=$next\"></head><body>3-D Secure</body></html>".toByteArray(), "text/html")
        }
        // the outcome page (the payment's success or failure link): its text is the response key
        s.route("GET", "gateway/3ds/{key}/{outcome}") { r -> RawFile(r.p("key").toByteArray(), "text/html") }
        // what a payment SDK stand-in sends to the gateway: the card behind a checkId
        s.route("POST", "gateway/checkouts/{id}/card") { r ->
            tokenise(r.p("id"), r.need("number"), r.str("holder"), r.need("expiryMonth"), r.need("expiryYear"))
            obj("id" to r.p("id"), "result" to "approved")
        }
        // what the Checkout.com SDK stand-in sends: a card tokenised without a checkout, answered with a token
        s.route("POST", "gateway/tokens") { r ->
            val id = "tok_" + UUID.randomUUID()
            checkouts[id] = mutableMapOf("owner" to "checkout.com")
            try { tokenise(id, r.need("number"), r.str("name"), r.need("expiryMonth"), r.need("expiryYear")) } catch (e: ApiError) { checkouts.remove(id); throw e }
            obj("token" to id, "bin" to r.need("number").filter(Char::isDigit).take(6))
        }
        // LannoTix-style tokenisation (RequestService.tokenizeCard posts here: LannoTixPaymentService
        // uses backend.url + this path when the backend.url setting is given)
        s.route("POST", "gateway/FortAPI/tokenization/tokenize") { r ->
            val ref = r.need("merchant_reference")
            val c = checkouts[ref] ?: throw ApiError(404, "No such checkout")
            val p = initialize(c["owner"] as String, ref)["lannotix"].o
            if (r.str("signature") != p["signature"].s) throw ApiError(422, "Signature mismatch")
            val expiry = r.need("expiry_date") // YYMM
            tokenise(ref, r.need("card_number"), r.str("card_holder_name"), expiry.takeLast(2), expiry.take(2))
            val number = r.need("card_number").filter(Char::isDigit)
            obj(
                "response_code" to "52062", "card_holder_name" to r.str("card_holder_name"), "card_number" to number.take(6) + "******" + number.takeLast(4),
                "signature" to p["signature"], "merchant_identifier" to p["merchantIdentifier"], "access_code" to p["accessCode"],
                "expiry_date" to expiry, "language" to p["language"], "service_command" to "TOKENIZATION", "response_message" to "Success",
                "merchant_reference" to ref, "token_name" to ref, "return_url" to p["returnUrl"], "currency" to p["currency"], "status" to "52",
            )
        }
        s.route("POST", "v1/cards/check-if-mada-card") { r -> obj("isMada" to isMada(r.str("bh8") ?: r.str("bh6"))) }
        s.route("POST", "v1/cards") { r ->
            val u = r.requireUser()
            val given = listOfNotNull(r.str("checkId"), r.str("token"), r.str("lannotixToken"))
            val token = given.firstOrNull { it in checkouts } ?: given.firstOrNull() ?: throw ApiError(422, "token or checkId is required")
            val co = checkouts[token]
            val bin = (co?.get("bin") as String?) ?: r.str("bh8") ?: r.str("bh6") ?: throw ApiError(422, "The card was not tokenised")
            charge(0.0, "card $bin", "card tokenisation for user ${u.id}")
            val save = r.bool("save") ?: true
            val isDefault = (r.bool("isDefault") ?: false) || cards(u).isEmpty()
            if (isDefault) cards.filter { it["userId"] == u.id }.forEach { it["isDefault"] = false }
            val card = mutableMapOf<String, Any?>(
                "id" to nextId++, "name" to (r.str("name") ?: "Card"), "cardHolder" to (co?.get("holder") ?: "${u.firstName.orEmpty()} ${u.lastName.orEmpty()}".trim()),
                "expiryMonth" to (co?.get("expiryMonth") ?: "12"), "expiryYear" to (co?.get("expiryYear") ?: "30"), "last4" to (co?.get("last4") ?: "0000"),
                "bin" to bin.take(6), "scheme" to scheme(bin), "isDefault" to isDefault, "isMada" to isMada(bin),
                "userId" to u.id, "saved" to save, "token" to token,
            )
            cards += card
            obj("card" to obj(*card.filterKeys { it !in listOf("userId", "saved", "token") }.toList().toTypedArray()))
        }
        s.route("GET", "v1/cards") { r ->
            val u = r.requireUser()
            page(cards(u).map { JsonObject(it - "token") }, r.qInt("page"), r.qInt("limit")) { it }
        }
        s.route("PUT", "v1/cards/{id}") { r ->
            val u = r.requireUser()
            val c = cards.firstOrNull { it["id"] == r.pInt("id") && it["userId"] == u.id && it["saved"] == true } ?: throw ApiError(404, "No such card")
            c["name"] = r.need("name")
            if (r.bool("isDefault") == true) { cards.filter { it["userId"] == u.id }.forEach { it["isDefault"] = false }; c["isDefault"] = true }
            null
        }
        s.route("DELETE", "v1/cards/{id}") { r ->
            val u = r.requireUser()
            if (!cards.removeIf { it["id"] == r.pInt("id") && it["userId"] == u.id }) throw ApiError(404, "No such card")
            null
        }
    }
}
