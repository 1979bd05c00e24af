/*
 * Defines the destination for the finder search screen, which needs four values: a city id, a
 * date-time, a DayPeriod and an array of selected filters. They are encoded as path segments in
 * that order. createRoute writes each value with a nav type, and argsFrom reads it back from the
 * bundle with the same nav type, throwing if any value is absent. Content passes the decoded
 * values to FinderSearchScreen, together with a back navigator for FinderSearchScreenResult and
 * the general destinationsNavigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.finder.search.FinderSearchScreenResult
import app.finder.search.FinderSearchScreen
import app.commonui.models.FilterDataItem
import app.film.DayPeriod
import app.nav.args.FilterDataItemArrayNavTypes
import app.nav.args.serializedNavType
import app.nav.args.SerializerRegistry
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import java.time.LocalDateTime

object FinderSearchScreenDestination : TypedDestination<FinderSearchScreenDestination.NavArgs> {

    override val baseRoute: String = "finder_search_screen"

    /**
     * createRoute joins its segments in this same order; swapping segments in one place but not
     * the other would put values under the wrong names.
     */
    override val route: String = "$baseRoute/{cityId}/{date}/{timeDuration}/{selectedFilters}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("cityId") {
                // The city id is written as a plain integer segment, so cityId 5 yields a route
                // starting finder_search_screen/5/.
                type = DestinationsIntNavType
            },
            navArgument("date") {
                // The LocalDateTime travels through a custom nav type. createRoute, arguments and
                // argsFrom must all use the same holder, or the text written would not parse
                // back.
                type = serializedNavType
            },
            navArgument("timeDuration") {
                // timeDuration holds a DayPeriod but is read and written through
                // SerializerRegistry.profileSerializer, so argsFrom and createRoute must keep
                // using this same holder.
                type = SerializerRegistry.profileSerializer
            },
            navArgument("selectedFilters") {
                // The filter array is encoded into a single path segment by this array nav type
                // and decoded by it in argsFrom.
                type = FilterDataItemArrayNavTypes.instance
            }
        )

    /**
     * No override, so this is a normal screen with the interface's default style rather than a
     * bottom sheet.
     */
    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Each argument is mandatory: when safeGet yields null, argsFrom throws a RuntimeException
        // that names the missing key instead of building an incomplete NavArgs.
        val cityIdArg = DestinationsIntNavType.safeGet(bundle, "cityId") ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!")
        val dateArg = serializedNavType.safeGet(bundle, "date") ?: throw RuntimeException("'date' argument is mandatory, but was not present!")
        val timeDurationArg = SerializerRegistry.profileSerializer.safeGet(bundle, "timeDuration") ?: throw RuntimeException("'timeDuration' argument is mandatory, but was not present!")
        val selectedFiltersArg = FilterDataItemArrayNavTypes.instance.safeGet(bundle, "selectedFilters") ?: throw RuntimeException("'selectedFilters' argument is mandatory, but was not present!")
        // The arguments are passed by position, so they follow the declaration order of NavArgs.
        return NavArgs(cityIdArg, dateArg, timeDurationArg, selectedFiltersArg)
    }

    data class NavArgs(
        val cityId: Int,
        val date: LocalDateTime,
        val timeDuration: DayPeriod,
        val selectedFilters: Array<FilterDataItem>
    )

    /**
     * All four parameters are non-null, so the route always has four filled segments, matching the
     * four mandatory checks in argsFrom.
     */
    fun createRoute(cityId: Int, date: LocalDateTime, timeDuration: DayPeriod, selectedFilters: Array<FilterDataItem>): Direction {
        return Direction(
            "$baseRoute/${DestinationsIntNavType.serializeValue(cityId)}" +
                "/${serializedNavType.serializeValue(date)}" +
                "/${SerializerRegistry.profileSerializer.serializeValue(timeDuration)}" +
                "/${FilterDataItemArrayNavTypes.instance.serializeValue(selectedFilters)}"
        )
    }

    /**
     * with(navArgs) unpacks the four properties, so invoke and createRoute share one encoding
     * path.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { createRoute(cityId, date, timeDuration, selectedFilters) }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // The screen gets both this result navigator for FinderSearchScreenResult and
        // destinationsNavigator.
        val resultNavigator = resultBackNavigator<FinderSearchScreenResult>()

        FinderSearchScreen(
            cityId = args.cityId,
            date = args.date,
            timeDuration = args.timeDuration,
            selectedFilters = args.selectedFilters,
            resultNavigator = resultNavigator,
            navigator = destinationsNavigator
        )
    }
}
