/*
 * Defines the credit card bottom sheet as a typed navigation destination that is shown with a
 * bottom-sheet style. It declares seven arguments, builds routes from typed values, reads them
 * back from a Bundle and renders the screen. A caller goes through invoke or createRoute, which
 * encode each value with the same nav type that arguments registers for that key. The navigation
 * host later passes the Bundle to argsFrom, and Content reads the parsed NavArgs from the scope.
 * The keys, defaults and encoders in arguments, route, createRoute and argsFrom must stay in step,
 * because each of them names and encodes the same seven values.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.velvelix.CardEntryMode
import app.velvelix.CreditCardBottomSheetResult
import app.velvelix.CreditCardBottomSheetScreen
import app.velvelix.PaymentFlowType
import app.commonui.models.CreditCardUiModel
import app.commonui.models.GuestUserUIModel
import app.nav.args.CreditCardNavTypes
import app.nav.args.GuestUserUIModelNavTypeHolder
import app.nav.args.SerializerRegistry
import payment6.PaymentGateway
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object CreditCardBottomSheetDestination : app.destinations.TypedDestination<app.destinations.CreditCardBottomSheetDestination.NavArgs> {
  /**
   * Declared as a getter, so a new list is built on each read. Only "type" has no default and is
   * not nullable, which is why it is the only path segment in route; every other entry is nullable
   * or has a default, so it can be given as a query parameter.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("type") {
        type = SerializerRegistry.seasonSerializer
      },
      navArgument("paymentId") {
        type = DestinationsStringNavType
        nullable = true
        defaultValue = null
      },
      navArgument("cardPaymentDestination") {
        type = SerializerRegistry.ticketSerializer
        // Must match the default of createRoute's cardPaymentDestination parameter, so that a
        // route missing this key and a route built by createRoute resolve to the same value.
        defaultValue = PaymentFlowType.BOOKING_ORDER
      },
      navArgument("showBankOfferHint") {
        type = DestinationsBooleanNavType
        defaultValue = false
      },
      navArgument("guestUser") {
        type = GuestUserUIModelNavTypeHolder.adapter
        nullable = true
        defaultValue = null
      },
      navArgument("creditCard") {
        type = CreditCardNavTypes.instance
        nullable = true
        defaultValue = null
      },
      navArgument("paymentGateway") {
        type = SerializerRegistry.orderSerializer
        nullable = true
        defaultValue = null
      },
    )


  public override val baseRoute: String = "credit_card_bottom_sheet_screen"

  /**
   * Each {name} placeholder matches a key in arguments. The type value sits in the path and the
   * rest are query parameters, in the same order that createRoute writes them.
   */
  public override val route: String = baseRoute + "/{type}?paymentId={paymentId}&" +
      "cardPaymentDestination={cardPaymentDestination}&showBankOfferHint={showBankOfferHint}&" +
      "guestUser={guestUser}&creditCard={creditCard}&paymentGateway={paymentGateway}"

  public override val style: com.ramcosta.composedestinations.spec.DestinationStyle =
      DestinationStyleBottomSheet

  /**
   * Reads each key with the nav type it was registered with. A missing type throws.
   * cardPaymentDestination and showBankOfferHint also throw if absent, because their fields are
   * non-null, although their declared defaults would normally fill them. The four nullable keys
   * simply yield null.
   */
  override fun argsFrom(bundle: Bundle?): NavArgs {
    val result0 = SerializerRegistry.seasonSerializer.safeGet(bundle, "type") ?:
        throw RuntimeException("'type' argument is mandatory, but was not present!")
    val result1 = DestinationsStringNavType.safeGet(bundle, "paymentId")
    val result2 = SerializerRegistry.ticketSerializer.safeGet(bundle, "cardPaymentDestination") ?:
        throw RuntimeException("'cardPaymentDestination' argument is not mandatory and not nullable but was not present!")
    val result3 = DestinationsBooleanNavType.safeGet(bundle, "showBankOfferHint") ?:
        throw RuntimeException("'showBankOfferHint' argument is not mandatory and not nullable but was not present!")
    val result4 = GuestUserUIModelNavTypeHolder.adapter.safeGet(bundle, "guestUser")
    val result5 = CreditCardNavTypes.instance.safeGet(bundle, "creditCard")
    val result6 = SerializerRegistry.orderSerializer.safeGet(bundle, "paymentGateway")
    return NavArgs(type = result0, paymentId = result1, cardPaymentDestination =
        result2, showBankOfferHint = result3, guestUser = result4, creditCard =
        result5, paymentGateway = result6)
  }

  @Composable
  public override fun DestinationScope<NavArgs>.Content() {
    val args = navArgs
    val type = args.type
    val paymentId = args.paymentId
    val cardPaymentDestination = args.cardPaymentDestination
    val showBankOfferHint = args.showBankOfferHint
    val guestUser = args.guestUser
    val creditCard = args.creditCard
    val paymentGateway = args.paymentGateway
    // Typed to CreditCardBottomSheetResult, so the screen can send a result of that type back to
    // the destination that opened it.
    val resultNavigator = resultBackNavigator<CreditCardBottomSheetResult>()
    CreditCardBottomSheetScreen(
      type = type,
      testTag = paymentId,
      flowType = cardPaymentDestination,
      enabled = showBankOfferHint,
      guestUser = guestUser,
      creditCard = creditCard,
      paymentGateway = paymentGateway,
      resultNavigator = resultNavigator,
    )
  }

  /**
   * Parsed form of the route arguments, produced by argsFrom and consumed by invoke. The
   * nullability of each field mirrors the nullable flag for that key in arguments.
   */
  public data class NavArgs(
    public val type: CardEntryMode,
    public val paymentId: String?,
    public val cardPaymentDestination: PaymentFlowType,
    public val showBankOfferHint: Boolean,
    public val guestUser: GuestUserUIModel?,
    public val creditCard: CreditCardUiModel?,
    public val paymentGateway: PaymentGateway?,
  )

  /**
   * Uses with() to read the fields of navArgs directly, and passes them in createRoute's parameter
   * order.
   */
  override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
    createRoute(type, paymentId, cardPaymentDestination, showBankOfferHint, guestUser, creditCard, paymentGateway)
  }

  // Serializes each argument into the route pattern's placeholders.
  public fun createRoute(
    type: CardEntryMode,
    paymentId: String? = null,
    cardPaymentDestination: PaymentFlowType = PaymentFlowType.BOOKING_ORDER,
    showBankOfferHint: Boolean = false,
    guestUser: GuestUserUIModel? = null,
    creditCard: CreditCardUiModel? = null,
    paymentGateway: PaymentGateway? = null,
  ): Direction {
    val typePathParamValue =
        SerializerRegistry.seasonSerializer.serializeValue(type)
    val paymentIdNavArgValue =
        DestinationsStringNavType.serializeValue("paymentId", paymentId)
    val cardPaymentDestinationNavArgValue =
        SerializerRegistry.ticketSerializer.serializeValue(cardPaymentDestination)
    val showBankOfferHintNavArgValue =
        DestinationsBooleanNavType.serializeValue(showBankOfferHint)
    val guestUserNavArgValue =
        GuestUserUIModelNavTypeHolder.adapter.serializeValue(guestUser)
    val creditCardNavArgValue =
        CreditCardNavTypes.instance.serializeValue(creditCard)
    val paymentGatewayNavArgValue =
        SerializerRegistry.orderSerializer.serializeValue(paymentGateway)
    // Writes every query key, even for null or default values. For example, createRoute(mode)
    // gives credit_card_bottom_sheet_screen/, then the encoded mode, then all six key=value pairs
    // after ? and joined by &.
    val route = baseRoute + "/$typePathParamValue" +
        "?paymentId=$paymentIdNavArgValue" +
        "&cardPaymentDestination=$cardPaymentDestinationNavArgValue" +
        "&showBankOfferHint=$showBankOfferHintNavArgValue" +
        "&guestUser=$guestUserNavArgValue" +
        "&creditCard=$creditCardNavArgValue" +
        "&paymentGateway=$paymentGatewayNavArgValue"
    return Direction(route)
  }
}
