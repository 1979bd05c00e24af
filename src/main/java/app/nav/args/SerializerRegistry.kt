/*
 * Gathers one DestinationsEnumNavType per enum used as a navigation argument, so destinations can
 * share a single instance for each enum. Each instance is created when the object is first
 * accessed and is then reused. The enum that a field converts is the class passed to it, not
 * anything its name suggests.
 */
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
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

object SerializerRegistry {

    /**
     * When picking a field, match it by the enum class in its constructor. For example,
     * profileSerializer converts DayPeriod and seasonSerializer converts CardEntryMode.
     */
    val profileSerializer = DestinationsEnumNavType(DayPeriod::class.java)
    val subscriptionSerializer = DestinationsEnumNavType(WalletType::class.java)
    val paymentSerializer = DestinationsEnumNavType(ContentType::class.java)
    val orderSerializer = DestinationsEnumNavType(PaymentGateway::class.java)
    val couponSerializer = DestinationsEnumNavType(ContactCategory::class.java)
    val addressSerializer = DestinationsEnumNavType(SelectionMode::class.java)
    val cartSerializer = DestinationsEnumNavType(ComplaintReason::class.java)
    val productSerializer = DestinationsEnumNavType(BookingTab::class.java)
    val bannerSerializer = DestinationsEnumNavType(PaymentType::class.java)
    val genreSerializer = DestinationsEnumNavType(OrderType::class.java)
    val ticketSerializer = DestinationsEnumNavType(PaymentFlowType::class.java)
    val seasonSerializer = DestinationsEnumNavType(CardEntryMode::class.java)

}
