/*
 * Registers the booking screen as a navigation destination. Two Int ids and an order model travel
 * as path segments, and an optional offer model travels as a query parameter. build turns typed
 * values into a Direction string that matches route, and argsFrom reads them back out of a Bundle.
 * Content hands the values to BookingScreen, along with a Boolean back-result navigator and
 * recipients for results from the credit card sheet and the MelnoLio screen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import app.booking4.BookingScreen
import app.velvelix.CreditCardBottomSheetResult
import melnolio.MelnoLioScreenResult
import app.commonui.models.InitializeOrderUIModel
import app.commonui.models.OfferInputModel
import app.nav.args.InitializeOrderUIModelNavTypeHolder
import app.nav.args.offerInputModelNavType

object BookingScreenDestination : TypedDestination<BookingScreenDestination.NavArgs> {

    /**
     * Placeholder names must equal the navArgument names below, and the segment order must match
     * build. offerInput is the only query parameter, so it is the only argument that can be left
     * out.
     */
    override val route: String = "booking_screen/{selectedExperienceId}/{selectedShowTimeId}/{initializeOrder}?offerInput={offerInput}"

    override val arguments get() = listOf(
        navArgument("selectedExperienceId") { type = DestinationsIntNavType },
        navArgument("selectedShowTimeId") { type = DestinationsIntNavType },
        navArgument("initializeOrder") { type = InitializeOrderUIModelNavTypeHolder.adapter },
        navArgument("offerInput") {
            type = offerInputModelNavType
            // Lets offerInput be absent or null, and argsFrom then passes it on as a null
            // OfferInputModel instead of throwing.
            nullable = true
        }
    )

    /**
     * Must equal the part of route before the first slash, because build starts every Direction
     * with it.
     */
    override val baseRoute: String = "booking_screen"

    /**
     * Each mandatory value missing from the bundle throws a RuntimeException that names the
     * argument.
     */
    override fun argsFrom(bundle: Bundle?) =
        NavArgs(
            selectedExperienceId = DestinationsIntNavType.safeGet(bundle, "selectedExperienceId")
                ?: throw RuntimeException("'selectedExperienceId' argument is mandatory, but was not present!"),
            selectedShowTimeId = DestinationsIntNavType.safeGet(bundle, "selectedShowTimeId")
                ?: throw RuntimeException("'selectedShowTimeId' argument is mandatory, but was not present!"),
            initializeOrder = InitializeOrderUIModelNavTypeHolder.adapter.safeGet(bundle, "initializeOrder")
                ?: throw RuntimeException("'initializeOrder' argument is mandatory, but was not present!"),
            offerInput = offerInputModelNavType.safeGet(bundle, "offerInput")
        )

    data class NavArgs(
        val selectedExperienceId: Int,
        val selectedShowTimeId: Int,
        val initializeOrder: InitializeOrderUIModel,
        val offerInput: OfferInputModel?
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the NavArgs property order, so swapping its two Int fields would
        // still compile but would silently swap the ids.
        val (selectedExperienceId, selectedShowTimeId, initializeOrder, offerInput) = navArgs
        BookingScreen(
            selectedExperienceId = selectedExperienceId,
            selectedShowTimeId = selectedShowTimeId,
            initializeOrder = initializeOrder,
            offerInputModel = offerInput,
            resultNavigator = resultBackNavigator<Boolean>(),
            creditCardResultRecipient = resultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>(),
            melnoLioRecipient = resultRecipient<MelnoLioScreenRouteDestination, MelnoLioScreenResult>(),
            navigator = destinationsNavigator,
            navController = navController
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { build(selectedExperienceId, selectedShowTimeId, initializeOrder, offerInput) }

    fun build(
        selectedExperienceId: Int,
        selectedShowTimeId: Int,
        initializeOrder: InitializeOrderUIModel,
        offerInput: OfferInputModel?
    ): Direction {
        // For build(5, 12, order, null), the result starts with booking_screen, then has the two
        // serialized ids and the serialized order as path segments, then ?offerInput= with the
        // serialized null; the query part is always appended.
        return Direction(
            "$baseRoute/${DestinationsIntNavType.serializeValue(selectedExperienceId)}/${DestinationsIntNavType.serializeValue(selectedShowTimeId)}" +
                "/${InitializeOrderUIModelNavTypeHolder.adapter.serializeValue(initializeOrder)}?offerInput=${offerInputModelNavType.serializeValue(offerInput)}"
        )
    }
}
