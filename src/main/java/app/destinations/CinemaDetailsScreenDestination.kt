/*
 * Maps the cinema details screen onto a navigation route with three path arguments, and maps the
 * route back to those arguments. buildRoute, which invoke calls, writes cinemaId, cinemaName and
 * cityId into the route segments. argsFrom reads them out of the arriving Bundle by the same keys.
 * Content then hands the decoded values and the navigator to CinemaDetailsScreen. The placeholder
 * names in routePattern, the navArgument names and the Bundle keys must all agree, or an argument
 * cannot be read back.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import cinema.details.CinemaDetailsScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

object CinemaDetailsScreenDestination : TypedDestination<CinemaDetailsScreenDestination.NavArgs> {

    override val baseRoute: String = "cinema_details_screen"
    /**
     * The segment order here fixes the order in which buildRoute must write its values: cinemaId,
     * then cinemaName, then cityId.
     */
    private val routePattern = "$baseRoute/{cinemaId}/{cinemaName}/{cityId}"

    override val route: String
        get() = routePattern
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("cinemaId") { type = DestinationsIntNavType },
            navArgument("cinemaName") { type = DestinationsStringNavType },
            navArgument("cityId") { type = DestinationsIntNavType }
        )

    /**
     * Every argument is mandatory. When safeGet yields null for a key, a RuntimeException naming
     * that key is thrown instead of using a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        DestinationsIntNavType.safeGet(bundle, "cinemaId")
            ?: throw RuntimeException("'cinemaId' argument is mandatory, but was not present!"),
        DestinationsStringNavType.safeGet(bundle, "cinemaName")
            ?: throw RuntimeException("'cinemaName' argument is mandatory, but was not present!"),
        DestinationsIntNavType.safeGet(bundle, "cityId")
            ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!")
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        val cinemaId = args.cinemaId
        val cinemaName = args.cinemaName
        val cityId = args.cityId

        CinemaDetailsScreen(
            navController = destinationsNavigator,
            cinemaId = cinemaId,
            cinemaName = cinemaName,
            cityId = cityId
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.cinemaId, navArgs.cinemaName, navArgs.cityId)

    data class NavArgs(val cinemaId: Int, val cinemaName: String, val cityId: Int)

    /**
     * For example, cinemaId 5 and cityId 12 fill the first and third segments:
     * "cinema_details_screen/5/<serialized name>/12". The string serializer also receives the
     * argument name along with the value.
     */
    fun buildRoute(cinemaId: Int, cinemaName: String, cityId: Int): Direction = Direction(
            "$baseRoute/${DestinationsIntNavType.serializeValue(cinemaId)}/${DestinationsStringNavType.serializeValue("cinemaName", cinemaName)}/${
                DestinationsIntNavType.serializeValue(cityId)
            }"
        )
}
