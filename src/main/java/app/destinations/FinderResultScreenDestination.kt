/*
 * Defines the finder result destination, whose route carries four required path segments: city id,
 * date, day period and selected filters. Each segment has its own nav type, which both writes it
 * into the route and reads it back from a bundle. buildRoute and invoke produce the Direction,
 * argsFrom rebuilds NavArgs, and Content passes the values to FinderResultScreen. Content also
 * supplies a result back navigator and two objects taken from the destination's dependencies.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.FilterDataItem
import app.film.DayPeriod
import app.main.MainScreenViewModel
import app.nav.args.FilterDataItemArrayNavTypes
import app.nav.args.serializedNavType
import app.nav.args.SerializerRegistry
import app.navigation.RootNavigationHolder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import finder.FinderResultScreen
import finder.FinderResultScreenResult
import java.time.LocalDateTime

object FinderResultScreenDestination : TypedDestination<FinderResultScreenDestination.NavArgs> {
    private const val routeName: String = "finder_result_screen"
    /**
     * The route has no query part, so none of the four arguments can take a default and every one
     * must be present when navigating.
     */
    private val routePattern: String =
        "$routeName/" +
                "{$CityIdArg}/" +
                "{$DateArg}/" +
                "{$TimeDurationArg}/" +
                "{$SelectedFiltersArg}"

    /**
     * Because this data class holds an Array, its generated equals and hashCode compare
     * selectedFilters by reference rather than by contents.
     */
    data class NavArgs(
        val cityId: Int,
        val date: LocalDateTime,
        val timeDuration: DayPeriod,
        val selectedFilters: Array<FilterDataItem>,
    )

    override val baseRoute: String = routeName
    override val route: String = routePattern
    /**
     * Each type here must be the same one that buildRoute serializes with and argsFrom reads with;
     * date uses serializedNavType and timeDuration uses SerializerRegistry.profileSerializer.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument(CityIdArg) { type = DestinationsIntNavType },
        navArgument(DateArg) { type = serializedNavType },
        navArgument(TimeDurationArg) { type = SerializerRegistry.profileSerializer },
        navArgument(SelectedFiltersArg) { type = FilterDataItemArrayNavTypes.instance }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // buildDependencies provides the object from which MainScreenViewModel and
        // RootNavigationHolder are taken below.
        val route = buildDependencies()
        val args = navArgs
        FinderResultScreen(
            cityId = args.cityId,
            date = args.date,
            timeDuration = args.timeDuration,
            selectedFilters = args.selectedFilters,
            resultNavigator = resultBackNavigator<FinderResultScreenResult>(),
            mainScreenViewModel = route.require<MainScreenViewModel>(),
            rootNavController = route.require<RootNavigationHolder>()
        )
    }

    /**
     * Every field is mandatory, so a bundle missing any key throws a RuntimeException naming that
     * argument.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        cityId = DestinationsIntNavType.safeGet(bundle, CityIdArg)
            ?: throw RuntimeException("'cityId' argument is mandatory, but was not present!"),
        date = serializedNavType.safeGet(bundle, DateArg)
            ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
        timeDuration = SerializerRegistry.profileSerializer.safeGet(bundle, TimeDurationArg)
            ?: throw RuntimeException("'timeDuration' argument is mandatory, but was not present!"),
        selectedFilters = FilterDataItemArrayNavTypes.instance.safeGet(bundle, SelectedFiltersArg)
            ?: throw RuntimeException("'selectedFilters' argument is mandatory, but was not present!")
    )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { buildRoute(cityId, date, timeDuration, selectedFilters) }

    /**
     * Joins the four serialized values with slashes in the same order as routePattern; if either
     * side is reordered, the values are read back into the wrong arguments.
     */
    fun buildRoute(
        cityId: Int,
        date: LocalDateTime,
        timeDuration: DayPeriod,
        selectedFilters: Array<FilterDataItem>,
    ): Direction = Direction(
        baseRoute +
                "/" + DestinationsIntNavType.serializeValue(cityId) +
                "/" + serializedNavType.serializeValue(date) +
                "/" + SerializerRegistry.profileSerializer.serializeValue(timeDuration) +
                "/" + FilterDataItemArrayNavTypes.instance.serializeValue(selectedFilters)
    )
}

internal const val CityIdArg = "cityId"
internal const val DateArg = "date"
internal const val TimeDurationArg = "timeDuration"
internal const val SelectedFiltersArg = "selectedFilters"
