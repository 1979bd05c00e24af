// Backend stand-in for tests (start: BackendStandIn.start() or bash scripts/backend-standin.sh, see README): seat plans (free, held, sold),
// orders from chosen seats, totals from ticket prices, offers and vouchers, payment, cancellation.
package backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import javax.imageio.ImageIO
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlin.math.roundToLong

/** One seat of a layout; its name is row letter + seat number ("C5"). */
class Seat(val area: JsonObject, val row: String, val rowIndex: Int, val number: Int, val columnIndex: Int) {
    val name get() = "$row$number"
    val areaNumber get() = area["areaNumber"].i!!
    val price get() = area["price"].d!!
    val ticketTypeCode get() = area["ticketTypeCode"].s!!
    val areaCategoryCode get() = area["areaCategoryCode"].s!!
}

class Order(val id: String, val userId: Int?, val guestSession: String?, var showtime: Showtime, var offerId: String?, val bin: String?) {
    var seats: List<Seat> = emptyList()
    val vouchers = linkedMapOf<String, Int>()
    var status = "Pending"
    var expireAt: LocalDateTime = LocalDateTime.now()
    var vistaBookingId: String? = null
    var confirmationDate: LocalDateTime? = null
    var paymentStrategy: String? = null
    var paymentGateway: String? = "HYPER_PAY" // a new order's card gateway (the app reads it when a card is added at the checkout); STC Pay switches it
    var paidByCard = 0.0
    var paidByEWallet = 0.0
    var paidByCashback = 0.0
    var hasReminder = false
    var cancelledAt: LocalDateTime? = null
    var ticketUrl: String? = null
}

class Totals(val subTotal: Double, val bookingFee: Double, val offerDiscount: Double, val voucherDiscount: Double, val offerQuantity: Int) {
    val discountAmount get() = money(offerDiscount + voucherDiscount)
    val totalCost get() = money((subTotal + bookingFee - offerDiscount - voucherDiscount).coerceAtLeast(0.0))
}

fun money(v: Double) = (v * 100).roundToLong() / 100.0

/** The server's clock reads Riyadh time, as the app's seat-hold timer (DateFormatter.currentDateTime) expects. */
fun riyadhTime(t: LocalDateTime): LocalDateTime = t.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("Asia/Riyadh")).toLocalDateTime()

class Orders(private val s: BackendStandIn) {
    private val random = SecureRandom()
    val orders = linkedMapOf<String, Order>()
    /** How long a seat hold lasts, in seconds: rules.seatHoldMinutes unless a test shortens it. */
    @Volatile var seatHoldSeconds: Long? = null
    private val unipalSessions = mutableSetOf<String>()
    private val voucherUses = mutableMapOf<String, Int>()
    private val offerSeatsLeft = mutableMapOf<String, Int>()
    private val data get() = s.data

    // ---- seats ----

    fun layout(st: Showtime): List<Seat> = data.layouts[st.layout].o["areas"].arr.flatMap { a ->
        val area = a.o
        val aisles = area["aisleAfter"].arr.mapNotNull { it.i }
        area["rows"].arr.mapIndexed { ri, row ->
            (1..area["columns"].i!!).map { n -> Seat(area, row.s!!, ri, n, n - 1 + aisles.count { it < n }) }
        }.flatten()
    }

    private fun live(o: Order) = o.status == "Pending" && o.expireAt.isAfter(LocalDateTime.now())

    fun sold(st: Showtime): Set<String> =
        data.root["soldSeats"].o["${st.schedule}/${st.day}"].arr.mapNotNull { it.s }.toSet() +
            orders.values.filter { it.showtime.id == st.id && it.status == "Done" }.flatMap { o -> o.seats.map { it.name } }

    fun held(st: Showtime, except: String?): Set<String> =
        orders.values.filter { it.showtime.id == st.id && it.id != except && live(it) }.flatMap { o -> o.seats.map { it.name } }.toSet()

    private fun seatPlan(st: Showtime, orderId: String?, offer: JsonObject?): JsonObject {
        val sold = sold(st)
        val held = held(st, orderId)
        val seats = layout(st)
        val areas = data.layouts[st.layout].o["areas"].arr.map { a ->
            val area = a.o
            val mine = seats.filter { it.area === area }
            obj(
                "description" to area["description"], "numberOfSeats" to mine.size,
                "ticket" to ticketJson(area, null, null),
                "rows" to area["rows"].arr.map { row ->
                    obj("physicalName" to row, "seats" to mine.filter { it.row == row.s }.map { seat ->
                        val style = if (seat.name in area["wheelChair"].arr.mapNotNull { it.s }) "WHEEL_CHAIR" else area["seatStyle"].s
                        obj("position" to positionJson(seat), "isDisabled" to (seat.name in sold || seat.name in held), "seatStyle" to style)
                    })
                },
                "rowCount" to area["rows"].arr.size, "columnCount" to area["columns"].i!! + area["aisleAfter"].arr.size,
            )
        }
        val offerCodes = offer?.get("ticketTypeCodes")?.arr?.mapNotNull { it.s }
        return obj(
            "seatLayoutData" to obj("areas" to areas), "offerTickets" to offerCodes,
            "offerAreaCategories" to offerCodes?.let { codes -> data.layouts[st.layout].o["areas"].arr.filter { it.o["ticketTypeCode"].s in codes }.map { it.o["areaCategoryCode"] } },
            "ticketDescription" to "${data.layouts[st.layout].o["screen"].s}, ${seats.size - sold.size - held.size} seats free",
        )
    }

    /** A picture of the showtime's seats, the shared ones filled, for the share sheet. */
    private fun seatPlanPicture(st: Showtime, shared: List<Seat>): RawFile {
        val seats = layout(st)
        val rows = seats.map { it.areaNumber to it.rowIndex }.distinct()
        val image = BufferedImage((seats.maxOf { it.columnIndex } + 1) * 10, rows.size * 10, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        seats.forEach { seat ->
            g.color = if (shared.any { it.name == seat.name }) Color.ORANGE else Color.GRAY
            g.fillRect(seat.columnIndex * 10 + 1, rows.indexOf(seat.areaNumber to seat.rowIndex) * 10 + 1, 8, 8)
        }
        g.dispose()
        return RawFile(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
    }

    /** The ticket as a picture (its booking number's QR code, as the app's ticket shows it), for download and share. */
    private fun ticketPicture(o: Order): RawFile {
        val code = com.google.zxing.qrcode.QRCodeWriter().encode(o.vistaBookingId ?: o.id, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until code.width) for (y in 0 until code.height) image.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
        return RawFile(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
    }

    private fun positionJson(seat: Seat) = obj("areaNumber" to seat.areaNumber, "rowIndex" to seat.rowIndex, "columnIndex" to seat.columnIndex, "columnDisplay" to seat.number.toString())

    /** TicketEntity of an area. */
    private fun ticketJson(area: JsonObject, seatQuantity: Int?, offerQuantity: Int?, price: Double = area["price"].d!!) = obj(
        "ticketTypeCode" to area["ticketTypeCode"], "areaCategoryCode" to area["areaCategoryCode"], "price" to price,
        "seatQuantity" to seatQuantity, "offerQuantity" to offerQuantity, "description" to area["description"],
    )

    /** A seat sent by the app: {areaNumber,rowIndex,columnIndex}, {position:{...}} or "C5". */
    private fun findSeat(st: Showtime, e: JsonElement): Seat {
        val seats = layout(st)
        val hit = if (e is JsonPrimitive) seats.firstOrNull { it.name.equals(e.s, true) } else {
            val p = e.o["position"].o.takeIf { it.isNotEmpty() } ?: e.o
            seats.firstOrNull { it.areaNumber == p["areaNumber"].i && it.rowIndex == p["rowIndex"].i && it.columnIndex == p["columnIndex"].i }
        }
        return hit ?: throw ApiError(422, "No such seat $e", data = mapOf("seats" to "invalid"))
    }

    // ---- totals ----

    fun totals(o: Order, seats: List<Seat> = o.seats, offerId: String? = o.offerId, vouchers: Map<String, Int> = o.vouchers): Totals {
        val sub = seats.sumOf { it.price }
        val fee = data.rule("bookingFeePerTicket") * seats.size
        var offerDiscount = 0.0
        var offerQty = 0
        val free = seats.sortedByDescending { it.price }.toMutableList()
        data.offer(offerId)?.let { offer ->
            val codes = offer["ticketTypeCodes"].arr.mapNotNull { it.s }
            val eligible = seats.filter { it.ticketTypeCode in codes }.sortedBy { it.price }
            val cap = offer["quantity"].i ?: eligible.size
            if (eligible.size >= (offer["minimumQuantity"].i ?: 1)) when (offer["type"].s) {
                "BOGO" -> { // every second eligible ticket is free, the cheapest ones first
                    val n = minOf(eligible.size, cap) / 2
                    eligible.take(n).forEach { free.remove(it) }
                    offerDiscount = eligible.take(n).sumOf { it.price }; offerQty = n
                }
                "Discount" -> { // percentage off up to `quantity` tickets, the dearest first
                    val taken = eligible.sortedByDescending { it.price }.take(cap)
                    offerDiscount = taken.sumOf { it.price } * (offer["percentage"].i ?: 0) / 100.0; offerQty = taken.size
                }
                "Package" -> if (eligible.size >= cap) { // `quantity` tickets for the package price
                    val taken = eligible.sortedByDescending { it.price }.take(cap)
                    offerDiscount = (taken.sumOf { it.price } - (offer["packageTotalPrice"].d ?: 0.0)).coerceAtLeast(0.0)
                    taken.forEach { free.remove(it) }; offerQty = taken.size
                }
            }
        }
        // each voucher use covers one remaining ticket up to the voucher's value
        var voucherDiscount = 0.0
        vouchers.forEach { (code, qty) ->
            val v = voucher(code)
            repeat(qty) { if (free.isNotEmpty()) voucherDiscount += minOf(v["value"].d!!, free.removeAt(0).price) }
        }
        return Totals(sub, fee, money(offerDiscount), money(voucherDiscount), offerQty)
    }

    private fun voucher(code: String?) = data.root["vouchers"].arr.map { it.o }.firstOrNull { it["barCode"].s == code }
        ?: throw ApiError(422, "Voucher $code is not valid", data = mapOf("barCode" to "invalid"))

    private fun voucherLeft(code: String) = voucher(code)["uses"].i!! - (voucherUses[code] ?: 0)

    // ---- JSON ----

    fun orderJson(o: Order): JsonObject {
        val st = o.showtime
        val film = data.film(st.filmId)!!
        val cinema = data.cinema(st.cinemaId)!!
        val exp = data.experience(st.experienceId)!!
        val t = totals(o)
        val offer = data.offer(o.offerId)
        val user = o.userId?.let { s.auth.user(it) }
        val details = o.seats.groupBy { it.area }.map { (area, list) -> obj("total" to money(list.sumOf { it.price }), "quantity" to list.size, "description" to area["description"]) } +
            listOfNotNull(
                if (t.bookingFee > 0) obj("total" to t.bookingFee, "quantity" to o.seats.size, "description" to "Booking fee") else null,
                if (t.offerDiscount > 0) obj("total" to -t.offerDiscount, "quantity" to t.offerQuantity, "description" to "Offer: ${offer?.get("title2").s}") else null,
                if (t.voucherDiscount > 0) obj("total" to -t.voucherDiscount, "quantity" to o.vouchers.values.sum(), "description" to "Vouchers") else null,
                if (o.paidByEWallet > 0) obj("total" to o.paidByEWallet, "quantity" to 1, "description" to "E-wallet") else null,
                if (o.paidByCashback > 0) obj("total" to o.paidByCashback, "quantity" to 1, "description" to "Cashback wallet") else null,
                if (o.paidByCard > 0) obj("total" to o.paidByCard, "quantity" to 1, "description" to "Card") else null,
            )
        return obj(
            "id" to o.id, "film" to data.filmJson(film, user, cinema["cityId"].i), "cinema" to data.filmCinemaJson(cinema, listOf(st)),
            "session" to obj("id" to st.id, "showtime" to st.start, "isThreeD" to st.is3D),
            "experience" to data.experienceJson(exp, null, null).let { JsonObject(it + ("films" to toJson(null))) },
            "screen" to data.layouts[st.layout].o["screen"], "bookingFee" to t.bookingFee, "subTotal" to t.subTotal,
            "totalCost" to t.totalCost, "vistaBookingId" to o.vistaBookingId, "seats" to o.seats.joinToString(", ") { it.name },
            "confirmationDate" to o.confirmationDate, "hasReminder" to o.hasReminder, "discountAmount" to t.discountAmount,
            "vouchers" to o.vouchers.map { (code, qty) ->
                obj("discountAmount" to money(minOf(voucher(code)["value"].d!!, o.seats.maxOfOrNull { it.price } ?: 0.0) * qty), "quantity" to qty, "barCode" to code)
            },
            "numOfSeats" to o.seats.size,
            "offer" to offer?.let {
                obj("bankName" to it["bankName"], "title" to it["title2"], "percentage" to it["percentage"], "type" to it["type"],
                    "package" to it["packageName"], "quantity" to it["quantity"], "hint" to it["hint"], "validationType" to it["validationType"],
                    "packageTotalPrice" to it["packageTotalPrice"], "isUnlimited" to it["isUnlimited"], "isEwalletActive" to it["isEwalletActive"],
                    "isStcPayActive" to it["isStcPayActive"])
            },
            "status" to status(o), "expireAt" to riyadhTime(o.expireAt), "isOldBooking" to false, "filmTitle" to film["title"],
            "experienceTitle" to exp["name"], "cinemaTitle" to cinema["name"], "showtime" to st.start, "paymentDetails" to details,
            "paymentGateway" to o.paymentGateway, "userSessionId" to o.guestSession, "ticketDescription" to "${o.seats.size} x ${data.layouts[st.layout].o["screen"].s}",
        )
    }

    private fun status(o: Order) = if (o.status == "Pending" && !live(o)) "Expired" else o.status

    // ---- access ----

    private fun own(r: Req, id: String): Order {
        val o = orders[id] ?: throw ApiError(404, "No such order")
        val u = r.requireUser()
        if (o.userId != u.id) throw ApiError(404, "No such order")
        return o
    }

    private fun guest(r: Req, id: String): Order {
        val o = orders[id] ?: throw ApiError(404, "No such order")
        if (o.guestSession == null || o.guestSession != r.header("x-session-id")) throw ApiError(404, "No such order")
        return o
    }

    /** Own order of the signed-in user, or a guest order by its x-session-id. */
    private fun any(r: Req, id: String) = if (r.user != null) own(r, id) else guest(r, id)

    private fun pending(o: Order) {
        if (status(o) != "Pending") throw ApiError(422, "The order is ${status(o).lowercase()}", data = mapOf("order" to status(o)))
    }

    // ---- offers ----

    /** Checks an offer's own rule (bank card BIN or a verified Unipal session) against what the app sent. */
    private fun checkOffer(offer: JsonObject, bin: String?, unipalSessionId: String?) {
        when (offer["validationType"].s) {
            "BIN" -> if (bin == null || offer["bins"].arr.none { bin.startsWith(it.s!!) })
                throw ApiError(422, "This card is not part of the offer", data = mapOf("bin" to "invalid"))
            "UNIPAL" -> if (unipalSessionId == null || unipalSessionId !in unipalSessions)
                throw ApiError(422, "Student status is not verified", data = mapOf("unipalSessionId" to "invalid"))
        }
    }

    fun verifyOffer(r: Req): Map<String, Any?> {
        val offer = data.offer(r.p("id")) ?: throw ApiError(404, "No such offer")
        r.qInt("sessionId")?.let { sid ->
            val st = data.showtime(sid) ?: throw ApiError(404, "No such showtime")
            if (st !in data.offerSessions(offer, data.cinema(st.cinemaId)!!["cityId"].i)) throw ApiError(422, "The offer does not cover this showtime")
        }
        if (r.qInt("cityId") != null && offer["cityIds"].arr.none { it.i == r.qInt("cityId") }) throw ApiError(422, "The offer is not available in this city")
        return when (offer["validationType"].s) {
            "BIN" -> { checkOffer(offer, r.q("bin"), null); mapOf("referenceId" to UUID.randomUUID().toString(), "unipalSessionId" to null) }
            "UNIPAL" -> {
                val phone = r.q("phoneNumber") ?: throw ApiError(422, "phoneNumber is required")
                val code = r.q("code") ?: throw ApiError(422, "Student code is required")
                if (!Regex("^[A-Za-z0-9]{4,12}$").matches(code)) throw ApiError(422, "Student code is not valid", data = mapOf("code" to "invalid"))
                val id = UUID.randomUUID().toString().also { unipalSessions += it }
                log("unipal session $id for $phone (student code $code)")
                mapOf("referenceId" to UUID.randomUUID().toString(), "unipalSessionId" to id)
            }
            else -> mapOf("referenceId" to UUID.randomUUID().toString(), "unipalSessionId" to null)
        }
    }

    // ---- payment ----

    /**
     * Pays an order by its strategy: wallets from the ledger, cards and STC Pay through the gateway stand-in;
     * a card is charged on its 3-D Secure page (the answer's redirect fields), which settles the payment.
     */
    private fun pay(o: Order, r: Req, guest: Boolean, secured: Boolean = false): Map<String, Any?> {
        pending(o)
        if (o.seats.isEmpty()) throw ApiError(422, "Choose seats first")
        val total = totals(o).totalCost
        val strategy = r.str("paymentStrategy") ?: throw ApiError(422, "paymentStrategy is required")
        val offer = data.offer(o.offerId)
        val user = o.userId?.let { s.auth.user(it) }
        if (guest && strategy in listOf("E_WALLET", "CASHBACK_WALLET", "TOKEN")) throw ApiError(422, "Guests pay by card or STC Pay")
        if (offer != null) {
            if (strategy == "E_WALLET" && offer["isEwalletActive"].b != true) throw ApiError(422, "This offer can't be paid with the e-wallet")
            if (strategy == "CASHBACK_WALLET" && offer["isSytaVoActive"].b != true) throw ApiError(422, "This offer can't be paid with cashback")
            if (strategy == "STC_PAY" && offer["isStcPayActive"].b != true) throw ApiError(422, "This offer can't be paid with STC Pay")
        }
        val reason = "order ${o.id}"
        when (strategy) {
            "NONE" -> if (total > 0) throw ApiError(422, "The order is not fully covered, $total is left to pay")
            "E_WALLET" -> { s.money.debit(user!!, "E_WALLET", total, reason); o.paidByEWallet = total }
            "CASHBACK_WALLET" -> { s.money.debit(user!!, "CASHBACK_WALLET", total, reason); o.paidByCashback = total }
            "CARD", "TOKEN", "STC_PAY" -> {
                // a wallet that held less than the total pays its amount (eWalletAmount or sytaVoAmount), the card the rest
                val eWalletPart = money(minOf(r.dbl("eWalletAmount") ?: 0.0, total))
                val cashbackPart = money(minOf(r.dbl("sytaVoAmount") ?: 0.0, total - eWalletPart))
                listOf("E_WALLET" to eWalletPart, "CASHBACK_WALLET" to cashbackPart).forEach { (wallet, part) ->
                    if (part > 0 && (user == null || s.money.balance(user, wallet) + 0.001 < part)) throw ApiError(422, "Not enough balance in $wallet", code = 24)
                }
                val cardPart = money(total - eWalletPart - cashbackPart)
                if (strategy == "STC_PAY") s.money.checkStc(r, "ORDER", o.id)
                val card = if (strategy == "STC_PAY") null else s.money.cardFor(r, user, offer)
                if (card != null && cardPart > 0 && !secured) return s.money.threeDSecure { pay(o, r, guest, secured = true) }
                if (cardPart > 0) s.money.charge(cardPart, card?.let { "card ${it["bin"]}******${it["last4"]}" } ?: strategy, reason)
                o.paidByCard = cardPart
                if (eWalletPart > 0) { s.money.debit(user!!, "E_WALLET", eWalletPart, reason); o.paidByEWallet = eWalletPart }
                if (cashbackPart > 0) { s.money.debit(user!!, "CASHBACK_WALLET", cashbackPart, reason); o.paidByCashback = cashbackPart }
                o.paymentGateway = if (strategy == "STC_PAY") "CHECKOUT" else "HYPER_PAY"
                if (user != null && cardPart > 0) s.money.credit(user, "CASHBACK_WALLET", "CASHBACK_EARNED", money(cardPart * data.rule("cashbackPercent") / 100), data.rule("cashbackValidDays").toLong())
            }
            else -> throw ApiError(422, "Unknown payment strategy $strategy")
        }
        o.paymentStrategy = strategy
        o.status = "Done"
        o.confirmationDate = LocalDateTime.now()
        o.vistaBookingId = "BK" + (1..8).joinToString("") { random.nextInt(10).toString() }
        o.vouchers.forEach { (code, qty) -> voucherUses[code] = (voucherUses[code] ?: 0) + qty }
        offer?.let { of -> of["remainedSeats"].i?.let { offerSeatsLeft[o.offerId!!] = (offerSeatsLeft[o.offerId!!] ?: it) - totals(o).offerQuantity } }
        user?.let { s.misc.notify(it, "GENERATE_TICKET", "Your tickets are ready", "Booking ${o.vistaBookingId}: ${data.film(o.showtime.filmId)!!["title"].s}, ${o.seats.joinToString(", ") { it.name }}", o.id) }
        log("order ${o.id} paid: ${o.paymentStrategy} $total")
        return mapOf("redirect" to null, "redirectType" to null, "successLink" to null, "failureLink" to null)
    }

    // ---- cancellation ----

    private fun cancelCheck(o: Order): Pair<String?, LocalDateTime> {
        val minutes = data.settings["minutesCountBeforeCancelFilm"].i!!.toLong()
        val deadline = o.showtime.start.minusMinutes(minutes)
        val mine = orders.values.filter { it.userId == o.userId && it.cancelledAt != null }
        val now = LocalDateTime.now()
        val reason = when {
            o.status != "Done" -> throw ApiError(422, "Only paid orders can be cancelled")
            now.isAfter(deadline) -> "CLOSE_TO_SHOWTIME"
            o.offerId != null -> "ORDER_HAS_OFFER"
            o.paidByCashback > 0 -> "CASHBACK_WALLET_PAYMENT_STRATEGY_LIMITATION"
            mine.count { it.cancelledAt!!.toLocalDate() == now.toLocalDate() } >= data.rule("cancellationsPerDay") -> "CANCELLATION_LIMITATION_PER_DAY"
            mine.count { it.cancelledAt!!.isAfter(now.minusDays(7)) } >= data.rule("cancellationsPerWeek") -> "CANCELLATION_LIMITATION_PER_WEEK"
            else -> null
        }
        return reason to deadline
    }

    fun routes() {
        s.route("GET", "v1/showtimes/{sessionId}/seats") { r ->
            val st = data.showtime(r.pInt("sessionId")) ?: throw ApiError(404, "No such showtime")
            seatPlan(st, r.q("orderId"), data.offer(r.q("offerId")))
        }
        s.route("POST", "v1/showtimes/{sessionId}/share-seats") { r ->
            val st = data.showtime(r.pInt("sessionId")) ?: throw ApiError(404, "No such showtime")
            val seats = r.json["seats"].arr.map { findSeat(st, it) }
            if (seats.isEmpty()) throw ApiError(422, "Choose seats to share")
            obj("url" to s.misc.store("seats-${st.id}.png", seatPlanPicture(st, seats)))
        }
        s.route("POST", "v1/orders") { r ->
            val st = data.showtime(r.int("sessionId") ?: throw ApiError(422, "sessionId is required")) ?: throw ApiError(404, "No such showtime")
            if (st.isPast) throw ApiError(422, "This showtime has started")
            val offer = r.str("offerId")?.let { data.offer(it) ?: throw ApiError(404, "No such offer") }
            if (offer != null) {
                if (st !in data.offerSessions(offer, data.cinema(st.cinemaId)!!["cityId"].i)) throw ApiError(422, "The offer does not cover this showtime")
                if (offerSeatsLeft[offer["id"].s] ?: offer["remainedSeats"].i ?: 1 <= 0) throw ApiError(422, "The offer is sold out")
                checkOffer(offer, r.str("bin"), r.str("unipalSessionId"))
            }
            val u = r.user
            val o = Order(UUID.randomUUID().toString(), u?.id, if (u == null) UUID.randomUUID().toString() else null, st, offer?.get("id").s, r.str("bin"))
            o.expireAt = LocalDateTime.now().plusSeconds(seatHoldSeconds ?: (data.rule("seatHoldMinutes") * 60).toLong())
            orders[o.id] = o
            val sameDay = data.sessions(filmId = st.filmId, cinemaId = st.cinemaId, date = st.start.toLocalDate())
            obj(
                "maxSeats" to (offer?.get("quantity").i?.takeIf { offer?.get("type").s == "Package" } ?: data.rule("maxSeatsPerOrder").toInt()),
                "experiences" to sameDay.groupBy { it.experienceId }.map { (eid, ss) -> data.filmExperienceJson(data.experience(eid)!!, ss) },
                "order" to orderJson(o), "offer" to offer?.let { data.offerJson(it, data.cinema(st.cinemaId)!!["cityId"].i) },
            )
        }
        s.route("POST", "v1/orders/{id}/seats") { r ->
            // The app sets a guest order's seats by the order's id alone (no x-session-id).
            val o = if (r.user != null) own(r, r.p("id")) else orders[r.p("id")]?.takeIf { it.guestSession != null } ?: throw ApiError(404, "No such order")
            pending(o)
            r.str("offerId")?.let { if (it != o.offerId) throw ApiError(422, "The order was opened with another offer") }
            // the seats are set on the showtime the app sends (the user may have switched to another)
            val st = r.int("sessionId")?.let { data.showtime(it) ?: throw ApiError(404, "No such showtime") } ?: o.showtime
            if (st.isPast) throw ApiError(422, "This showtime has started")
            val picked = r.json["tickets"].arr.flatMap { t ->
                val code = t.o["ticketTypeCode"].s
                t.o["seats"].arr.map { e -> findSeat(st, e).also { if (code != null && it.ticketTypeCode != code) throw ApiError(422, "Seat ${it.name} takes ticket ${it.ticketTypeCode}") } }
            }
            if (picked.isEmpty()) throw ApiError(422, "Choose at least one seat")
            if (picked.map { it.name }.toSet().size != picked.size) throw ApiError(422, "A seat is chosen twice")
            val max = data.rule("maxSeatsPerOrder").toInt()
            if (picked.size > max) throw ApiError(422, "At most $max seats per order")
            val taken = sold(st) + held(st, o.id)
            picked.firstOrNull { it.name in taken }?.let { throw ApiError(409, "Seat ${it.name} is no longer free", data = mapOf("seat" to it.name)) }
            data.offer(o.offerId)?.let { offer ->
                val codes = offer["ticketTypeCodes"].arr.mapNotNull { it.s }
                val min = offer["minimumQuantity"].i ?: 1
                if (picked.count { it.ticketTypeCode in codes } < min) throw ApiError(422, "The offer needs at least $min eligible tickets")
            }
            o.showtime = st
            o.seats = picked
            o.expireAt = LocalDateTime.now().plusSeconds(seatHoldSeconds ?: (data.rule("seatHoldMinutes") * 60).toLong())
            obj("order" to orderJson(o))
        }
        s.route("POST", "v1/offers/{id}/calculate") { r ->
            val offer = data.offer(r.p("id")) ?: throw ApiError(404, "No such offer")
            val o = any(r, r.need("orderId"))
            val seats = r.json["tickets"].arr.flatMap { t -> t.o["seats"].arr.map { findSeat(o.showtime, it) } }.ifEmpty { o.seats }
            val t = totals(o, seats, offer["id"].s, emptyMap())
            val perTicketOff = if (t.offerQuantity > 0) money(t.offerDiscount / t.offerQuantity) else 0.0
            obj(
                "discountAmount" to t.offerDiscount, "totalCost" to t.totalCost, "quantity" to t.offerQuantity, "packageHint" to offer["packageName"],
                "tickets" to seats.groupBy { it.area }.map { (area, list) ->
                    val inOffer = if (area["ticketTypeCode"].s in offer["ticketTypeCodes"].arr.mapNotNull { it.s }) minOf(list.size, t.offerQuantity) else 0
                    obj("requestedTicket" to ticketJson(area, list.size, null), "offerTicket" to ticketJson(area, null, inOffer, money(area["price"].d!! - perTicketOff)))
                },
            )
        }
        s.route("GET", "v1/orders/{id}/offers/check-card") { r ->
            val o = own(r, r.p("id"))
            val offer = data.offer(o.offerId) ?: throw ApiError(422, "The order has no offer")
            val card = r.qInt("cardId")?.let { id -> s.money.cards(r.requireUser()).firstOrNull { it["id"].i == id } ?: throw ApiError(404, "No such card") }
            checkOffer(offer, card?.get("bin").s ?: r.q("bin"), null)
            null
        }
        s.route("DELETE", "v1/orders/{id}/offers") { r ->
            val o = own(r, r.p("id")); pending(o); o.offerId = null
            obj("order" to orderJson(o))
        }
        s.route("GET", "v1/orders/{id}/voucher/verify") { r ->
            val o = any(r, r.p("id"))
            val code = r.q("barCode") ?: throw ApiError(422, "barCode is required")
            val left = voucherLeft(code)
            if (left <= 0) throw ApiError(422, "The voucher is used up", data = mapOf("barCode" to "used"))
            val qty = minOf(left, o.seats.size - o.vouchers.values.sum()).coerceAtLeast(0)
            val t = totals(o, vouchers = o.vouchers + (code to (o.vouchers[code] ?: 0) + qty))
            obj("totalCost" to t.totalCost, "discountAmount" to voucher(code)["value"].d, "availableNumOfUse" to left)
        }
        s.route("GET", "v1/orders/{id}/voucher/calculate") { r ->
            val o = any(r, r.p("id"))
            val code = r.q("barCode") ?: throw ApiError(422, "barCode is required")
            val qty = r.qInt("quantity") ?: 1
            if (qty > voucherLeft(code)) throw ApiError(422, "The voucher has ${voucherLeft(code)} uses left")
            val t = totals(o, vouchers = o.vouchers + (code to qty))
            obj("totalCost" to t.totalCost, "discountAmount" to money(t.voucherDiscount - totals(o, vouchers = o.vouchers - code).voucherDiscount), "availableNumOfUse" to voucherLeft(code) - qty)
        }
        s.route("POST", "v1/orders/{id}/voucher") { r ->
            val o = any(r, r.p("id")); pending(o)
            val code = r.need("barCode")
            val qty = r.int("quantity") ?: 1
            if (qty < 1 || qty > voucherLeft(code)) throw ApiError(422, "The voucher has ${voucherLeft(code)} uses left")
            if (o.vouchers.values.sum() - (o.vouchers[code] ?: 0) + qty > o.seats.size) throw ApiError(422, "More vouchers than tickets")
            o.vouchers[code] = qty
            obj("order" to orderJson(o))
        }
        s.route("DELETE", "v1/orders/{id}/voucher") { r ->
            val o = any(r, r.p("id")); pending(o)
            if (o.vouchers.remove(r.q("barCode")) == null) throw ApiError(404, "The voucher is not on the order")
            obj("order" to orderJson(o))
        }
        s.route("POST", "v1/orders/{id}/pay") { r ->
            val o = own(r, r.p("id")); val redirect = pay(o, r, guest = false)
            obj("order" to orderJson(o), "message" to "Payment completed", *redirect.toList().toTypedArray())
        }
        s.route("POST", "v1/guest-users/orders/{id}/pay") { r ->
            val o = guest(r, r.p("id"))
            listOf("firstName", "lastName", "email", "phoneNumber").forEach { r.need(it) }
            val redirect = pay(o, r, guest = true)
            if (o.status == "Done") log("guest ticket for order ${o.id} e-mailed to ${r.str("email")}")
            obj("order" to orderJson(o), "message" to "Payment completed", *redirect.toList().toTypedArray())
        }
        s.route("GET", "v1/orders") { r ->
            val u = r.requireUser()
            val now = LocalDateTime.now()
            val type = fold(r.q("type"))
            val mine = orders.values.filter { it.userId == u.id && (it.status == "Done" || it.status == "Cancelled") }
            val list = when {
                type.contains("upcoming") -> mine.filter { it.status == "Done" && it.showtime.start.isAfter(now) }.sortedBy { it.showtime.start }
                type.contains("history") -> mine.filter { it.status == "Cancelled" || !it.showtime.start.isAfter(now) }.sortedByDescending { it.showtime.start }
                else -> mine
            }
            page(list, r.qInt("page"), data.rule("pageSize").toInt(), ::orderJson)
        }
        s.route("GET", "v1/orders/{id}") { r -> obj("order" to orderJson(own(r, r.p("id")))) }
        s.route("GET", "v1/guest-users/orders/{id}") { r -> obj("order" to orderJson(guest(r, r.p("id")))) }
        s.route("POST", "v1/orders/{id}/add-reminder") { r ->
            val o = own(r, r.p("id"))
            if (o.status != "Done" || o.showtime.isPast) throw ApiError(422, "Reminders are for upcoming bookings")
            o.hasReminder = true; null
        }
        s.route("DELETE", "v1/orders/{id}/remove-reminder") { r -> own(r, r.p("id")).hasReminder = false; null }
        s.route("POST", "v1/orders/{id}/share-ticket") { r ->
            val o = own(r, r.p("id"))
            if (o.status != "Done") throw ApiError(422, "Only paid bookings can be shared")
            obj("url" to (o.ticketUrl ?: s.misc.store("ticket-${o.id}.png", ticketPicture(o)).also { o.ticketUrl = it }))
        }
        s.route("POST", "v1/guest-users/orders/{id}/share-ticket") { r ->
            val o = guest(r, r.p("id"))
            if (o.status != "Done") throw ApiError(422, "Only paid bookings can be shared")
            obj("url" to (o.ticketUrl ?: s.misc.store("ticket-${o.id}.png", ticketPicture(o)).also { o.ticketUrl = it }))
        }
        s.route("GET", "v1/orders/{id}/check-cancel") { r ->
            val (reason, deadline) = cancelCheck(own(r, r.p("id")))
            obj("reason" to reason, "canCancel" to (reason == null), "expireAt" to deadline)
        }
        s.route("POST", "v1/orders/{id}/cancel") { r ->
            val o = own(r, r.p("id"))
            val reasonId = r.int("cancellationReasonId") ?: throw ApiError(422, "cancellationReasonId is required")
            if (data.root["cancellationReasons"].arr.none { it.o["id"].i == reasonId }) throw ApiError(422, "Unknown cancellation reason $reasonId")
            cancelCheck(o).first?.let { throw ApiError(422, "The booking can't be cancelled", data = mapOf("reason" to it)) }
            val refund = money(o.paidByCard + o.paidByEWallet)
            val u = r.requireUser()
            if (refund > 0) s.money.credit(u, "E_WALLET", "REFUND", refund, data.rule("eWalletValidDays").toLong())
            o.status = "Cancelled"; o.cancelledAt = LocalDateTime.now(); o.hasReminder = false
            o.vouchers.forEach { (code, qty) -> voucherUses[code] = (voucherUses[code] ?: 0) - qty }
            s.misc.notify(u, "REFUND_TRANSACTION", "Booking cancelled", "$refund was returned to your e-wallet.", o.id)
            log("order ${o.id} cancelled (reason $reasonId), refund $refund to e-wallet")
            null
        }
    }
}
