/*
 * Describes the film-details filter destination, whose route carries the film id and date as path
 * segments and the selected filters as a query parameter. The operator invoke encodes values into
 * that route string, argsFrom decodes them from the navigation Bundle into NavArgs, and Content
 * passes them to GalteRioScreen. Each argument has to use the same nav type in all three places,
 * or an encoded value will not decode.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.FilterDataItem
import app.galterio.GalteRioScreen
import app.galterio.GalteRioScreenResult
import app.nav.args.serializedNavType
import app.nav.args.FilterDataItemArrayNavTypes
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import java.time.LocalDateTime

object GalteRioScreenDestination : TypedDestination<GalteRioScreenDestination.NavArgs> {

    override val baseRoute = "film_details_filter_screen"

    /**
     * Placeholder names must match the names given in arguments and the keys read in argsFrom.
     */
    override val route = "$baseRoute/{filmId}/{date}?selectedFilters={selectedFilters}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("filmId", FilmIdArgument.instance),
            navArgument("date", DateArgument.instance),
            navArgument("selectedFilters", SelectedFiltersArgument.instance),
        )

    operator fun invoke(
        filmId: Int,
        date: LocalDateTime,
        selectedFilters: Array<FilterDataItem>,
    ): Direction {
        // Segments are joined in the same order as route; for filmId 7 the string starts
        // film_details_filter_screen/7/, then the encoded date, then the selectedFilters query.
        return Direction(
            baseRoute + "/" + DestinationsIntNavType.serializeValue(filmId) +
                "/" + serializedNavType.serializeValue(date) +
                "?selectedFilters=" + FilterDataItemArrayNavTypes.instance.serializeValue(selectedFilters)
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.filmId, navArgs.date, navArgs.selectedFilters)

    /**
     * Content unpacks NavArgs with with(navArgs), and resultBackNavigator lets GalteRioScreen send
     * a GalteRioScreenResult back to the destination that opened it.
     */
    @Composable
    override fun DestinationScope<NavArgs>.Content() = with(navArgs) {
        GalteRioScreen(
            filmId = filmId,
            date = date,
            selectedFilters = selectedFilters,
            navigator = destinationsNavigator,
            resultNavigator = resultBackNavigator<GalteRioScreenResult>(),
        )
    }

    /**
     * Each missing value throws here instead of producing a partial NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            filmId = DestinationsIntNavType.safeGet(bundle, "filmId")
                ?: throw RuntimeException("'filmId' argument is mandatory, but was not present!"),
            date = serializedNavType.safeGet(bundle, "date")
                ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
            selectedFilters = FilterDataItemArrayNavTypes.instance.safeGet(bundle, "selectedFilters")
                ?: throw RuntimeException("'selectedFilters' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(
        val filmId: Int,
        val date: LocalDateTime,
        val selectedFilters: Array<FilterDataItem>,
    )
}
