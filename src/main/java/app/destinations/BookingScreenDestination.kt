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
import app.booking.extra.BookingExtraResult
import app.booking.option.BookingOptionResult
import app.commonui.models.InitializeOrderUIModel
import app.commonui.models.OfferInputModel
import app.navtype.InitializeOrderNavType
import app.navtype.OfferInputNavType

object BookingScreenDestination : TypedDestination<BookingScreenDestination.NavArgs> {

    /**
     * Experience, show time and initializeOrder are path segments and therefore mandatory; only
     * offerInput is an optional query parameter.
     */
    override val route: String = "booking_screen/{selectedExperienceId}/{selectedShowTimeId}/{initializeOrder}?offerInput={offerInput}"

    override val arguments get() = listOf(
        navArgument("selectedExperienceId") { type = DestinationsIntNavType },
        navArgument("selectedShowTimeId") { type = DestinationsIntNavType },
        navArgument("initializeOrder") { type = InitializeOrderNavType },
        navArgument("offerInput") {
            type = OfferInputNavType
            // No default is given, so an absent offerInput is read back as null, and argsFrom
            // passes it through without a check.
            nullable = true
        }
    )

    override val baseRoute: String = "booking_screen"

    /**
     * Each mandatory argument missing from the bundle throws here rather than yielding a
     * half-built NavArgs.
     */
    override fun argsFrom(bundle: Bundle?) =
        NavArgs(
            selectedExperienceId = DestinationsIntNavType.safeGet(bundle, "selectedExperienceId")
                ?: throw RuntimeException("'selectedExperienceId' argument is mandatory, but was not present!"),
            selectedShowTimeId = DestinationsIntNavType.safeGet(bundle, "selectedShowTimeId")
                ?: throw RuntimeException("'selectedShowTimeId' argument is mandatory, but was not present!"),
            initializeOrder = InitializeOrderNavType.safeGet(bundle, "initializeOrder")
                ?: throw RuntimeException("'initializeOrder' argument is mandatory, but was not present!"),
            offerInput = OfferInputNavType.safeGet(bundle, "offerInput")
        )

    data class NavArgs(
        val selectedExperienceId: Int,
        val selectedShowTimeId: Int,
        val initializeOrder: InitializeOrderUIModel,
        val offerInput: OfferInputModel?
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring is positional and follows the field order of NavArgs.
        val (selectedExperienceId, selectedShowTimeId, initializeOrder, offerInput) = navArgs
        // The recipients are typed by source destination and result class, so each pair must match
        // what those screens send back; the Boolean navigator returns this screen's result to its
        // caller.
        BookingScreen(
            selectedExperienceId = selectedExperienceId,
            selectedShowTimeId = selectedShowTimeId,
            initializeOrder = initializeOrder,
            offerInput = offerInput,
            resultNavigator = resultBackNavigator<Boolean>(),
            bookingOptionResultRecipient = resultRecipient<BookingOptionScreenDestination, BookingOptionResult>(),
            bookingExtraResultRecipient = resultRecipient<BookingExtraScreenDestination, BookingExtraResult>(),
            navigator = destinationsNavigator,
            navController = navController
        )
    }

    /**
     * offerInput has no default, so callers must pass null explicitly; the query parameter is
     * appended even when it is null.
     */
    fun build(
        selectedExperienceId: Int,
        selectedShowTimeId: Int,
        initializeOrder: InitializeOrderUIModel,
        offerInput: OfferInputModel?
    ): Direction {
        return Direction(
            "$baseRoute/${DestinationsIntNavType.serializeValue(selectedExperienceId)}/${DestinationsIntNavType.serializeValue(selectedShowTimeId)}" +
                "/${InitializeOrderNavType.serializeValue(initializeOrder)}?offerInput=${OfferInputNavType.serializeValue(offerInput)}"
        )
    }
}
