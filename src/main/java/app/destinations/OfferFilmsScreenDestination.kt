/*
 * Declares the offer films screen destination, whose route carries a cityId Int and a whole
 * OfferUIModel as two path segments. argsFrom reads both back with the nav types listed in
 * arguments, and invoke rebuilds the route through createRoute. Content connects OfferFilmsScreen
 * to two result recipients. A Boolean from DeleteOfferDialogDestination and an ApplyOfferResult
 * from ApplyOfferBottomSheetDestination are delivered back to this screen through them.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import apply.offer.ApplyOfferResult
import app.commonui.models.OfferUIModel
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.offerUIModelNavType
import app.offers.films.OfferFilmsScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object OfferFilmsScreenDestination : TypedDestination<OfferFilmsScreenDestination.NavArgs> {
    override val baseRoute = "offer_films_screen"

    override val route = "${baseRoute}/{cityId}/{offer}"

    override val arguments
        get() = listOf(
            navArgument("cityId") {
                this.type = DestinationsIntNavType
            },
            navArgument("offer") {
                this.type = offerUIModelNavType
            }
        )

    /**
     * Both arguments are mandatory. Because cityId is read first, a route missing both reports the
     * missing cityId.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            cityId = DestinationsIntNavType.safeGet(bundle, "cityId")
                ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!"),
            offer = offerUIModelNavType.safeGet(bundle, "offer")
                ?: throw RuntimeException("'offer' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(val cityId: Int, val offer: OfferUIModel)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        /**
         * The screen receives both the typed destinations navigator and the underlying
         * navController.
         */
        OfferFilmsScreen(
            navigator = destinationsNavigator,
            navController = navController,
            cinemaId = navArgs.cityId,
            offer = navArgs.offer,
            shouldDeleteOfferResultRecipient = resultRecipient<DeleteOfferDialogDestination, Boolean>(),
            applyOfferResultRecipient = resultRecipient<ApplyOfferBottomSheetDestination, ApplyOfferResult>()
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.cityId, navArgs.offer)

    fun createRoute(cityId: Int, offer: OfferUIModel): Direction {
        // The whole offer model is serialized into one path segment, so it must round-trip through
        // offerUIModelNavType.
        return Direction("$baseRoute/${DestinationsIntNavType.serializeValue(cityId)}/${offerUIModelNavType.serializeValue(offer)}")
    }
}
