/*
 * Routes to OfferDetailsScreen with two required path arguments: an offer id string and the
 * boolean shouldNavigateToOfferShowTimes. asRoute serializes both values into path segments, and
 * argsFrom reads them back from the Bundle, throwing if either is missing. Content then hands both
 * values to the screen together with the destinations navigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.offerdetails.OfferDetailsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

object OfferDetailsScreenDestination : TypedDestination<OfferDetailsScreenDestination.NavArgs> {
    override val baseRoute: String = "offer_details_screen"

    /**
     * Both values are path segments, so neither has a default, and a route that lacks either one
     * does not match this destination.
     */
    override val route: String = "$baseRoute/{offerId}/{shouldNavigateToOfferShowTimes}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("offerId") { type = DestinationsStringNavType }, navArgument("shouldNavigateToOfferShowTimes") { type = DestinationsBooleanNavType })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // The required values are read and null-checked in order, so a missing offerId throws
        // before the flag is even read.
        val offerId = DestinationsStringNavType.safeGet(bundle, "offerId")
            ?: throw RuntimeException("'offerId' argument is mandatory, but was not present!")
        val shouldNavigateToOfferShowTimes = DestinationsBooleanNavType.safeGet(bundle, "shouldNavigateToOfferShowTimes")
            ?: throw RuntimeException("'shouldNavigateToOfferShowTimes' argument is mandatory, but was not present!")
        return NavArgs(
            offerId = offerId,
            shouldNavigateToOfferShowTimes = shouldNavigateToOfferShowTimes,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        OfferDetailsScreen(navArgs.offerId, navArgs.shouldNavigateToOfferShowTimes, navController = destinationsNavigator)
    }

    /**
     * serializeValue gets the argument name as well as the value for the string. Decoding goes
     * through the same nav types in argsFrom, which keeps both directions consistent.
     */
    fun asRoute(offerId: String, shouldNavigateToOfferShowTimes: Boolean) = Direction("$baseRoute/${DestinationsStringNavType.serializeValue("offerId", offerId)}/${DestinationsBooleanNavType.serializeValue(shouldNavigateToOfferShowTimes)}")

    /**
     * Delegating to asRoute means a NavArgs instance and the equivalent explicit arguments produce
     * identical routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = asRoute(navArgs.offerId, navArgs.shouldNavigateToOfferShowTimes)

    data class NavArgs(
        val offerId: String,
        val shouldNavigateToOfferShowTimes: Boolean,
    )
}
