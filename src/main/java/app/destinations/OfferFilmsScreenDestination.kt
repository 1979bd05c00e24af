package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import apply.offer.ApplyOfferResult
import app.commonui.models.OfferUiModel
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.offerUiModelNavType
import app.offers.films.OfferFilmsScreen
import navtypes.IntNavType
import results.rememberResultRecipient
import routes.Route
import routes.routeOf

object OfferFilmsScreenDestination : TypedDestination<OfferFilmsScreenDestination.NavArgs> {
    override val name = "offer_films_screen"

    /**
     * The two placeholders must keep the order createRoute writes, cityId then offer.
     */
    override val route = "${name}/{cityId}/{offer}"

    override val arguments
        get() = listOf(
            navArgument("cityId") {
                this.type = IntNavType
            },
            navArgument("offer") {
                this.type = offerUiModelNavType
            }
        )

    /**
     * Either argument missing throws instead of defaulting.
     */
    override fun parseArguments(bundle: Bundle?): NavArgs {
        return NavArgs(
            cityId = IntNavType[bundle, "cityId"]
                ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!"),
            offer = offerUiModelNavType[bundle, "offer"]
                ?: throw RuntimeException("'offer' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(val cityId: Int, val offer: OfferUiModel)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = args
        /**
         * Results are read back through this back stack entry: a Boolean from the card entry
         * screen and an ApplyOfferResult from the balance screen. javaObjectType gives the boxed
         * Boolean class rather than the primitive one.
         */
        OfferFilmsScreen(
            dependencyContainer = dependencyContainer,
            navHostController = navController,
            cityId = navArgs.cityId,
            offer = navArgs.offer,
            cardRecipient = rememberResultRecipient(
                navBackStackEntry,
                CardEntryDestination::class.java,
                Boolean::class.javaObjectType
            ),
            balanceRecipient = rememberResultRecipient(
                navBackStackEntry,
                BalanceScreenDestination::class.java,
                ApplyOfferResult::class.java
            )
        )
    }

    fun createRoute(cityId: Int, offer: OfferUiModel): Route {
        // The whole offer model is serialized into one path segment, so it must round-trip through
        // offerUiModelNavType.
        return routeOf("$name/${IntNavType.serializeValue(cityId)}/${offerUiModelNavType.serializeValue(offer)}")
    }
}
