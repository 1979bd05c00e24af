package app.nav.args

import app.booking2.BookingTab
import app.velvelix.CardEntryMode
import app.velvelix.PaymentFlowType
import app.enums.SelectionMode
import app.film.DayPeriod
import payment6.PaymentGateway
import app.order5.OrderType
import app.wallet2.WalletType
import appstate.ContentType
import melnolio.PaymentType
import support.contact.ComplaintReason
import support.contact.ContactCategory

/**
 * Each entry handles the enum class passed to fv.c_2, not the type its field name suggests. Pick a
 * serializer by that class argument.
 */
object SerializerRegistry {

    val profileSerializer = fv.c_2(DayPeriod::class.java)
    val subscriptionSerializer = fv.c_2(WalletType::class.java)
    val paymentSerializer = fv.c_2(ContentType::class.java)
    val orderSerializer = fv.c_2(PaymentGateway::class.java)
    val couponSerializer = fv.c_2(ContactCategory::class.java)
    val addressSerializer = fv.c_2(SelectionMode::class.java)
    val cartSerializer = fv.c_2(ComplaintReason::class.java)
    val productSerializer = fv.c_2(BookingTab::class.java)
    val bannerSerializer = fv.c_2(PaymentType::class.java)
    val genreSerializer = fv.c_2(OrderType::class.java)
    val ticketSerializer = fv.c_2(PaymentFlowType::class.java)
    val seasonSerializer = fv.c_2(CardEntryMode::class.java)

}
