/*
 * Defines the navigation destination for the film offers screen. A city ID and a film ID travel as
 * path segments, and an optional date travels as a query argument. argsFrom rebuilds NavArgs from
 * a Bundle. Content passes them to FilmOffersScreen along with a back navigator for
 * FilmOfferResult and a recipient for the ApplyOfferResult sent back from
 * ApplyOfferBottomSheetDestination. invoke and createRoute turn the values into a concrete route
 * that matches ROUTE_PATTERN.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.resultBackNavigator
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import io.FilmOfferResult
import io.FilmOffersScreen
import app.nav.args.serializedNavType
import apply.offer.ApplyOfferResult
import java.time.LocalDateTime
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination of the film offers screen.
 */
object FilmOffersDestination : TypedDestination<FilmOffersDestination.NavArgs> {

    override val baseRoute: String = ROUTE_NAME

    override val route: String
        get() = ROUTE_PATTERN

    override val arguments: List<NamedNavArgument>
        get() {
        return listOf(
            navArgument(ARG_CITY_ID) {
                // Neither ID is nullable and neither has a default, so both are path segments and
                // argsFrom throws when either is missing.
                type = DestinationsIntNavType
            },
            navArgument(ARG_FILM_ID) {
                type = DestinationsIntNavType
            },
            navArgument(ARG_DATE) {
                // The date is nullable, so argsFrom passes a missing date through as null instead
                // of throwing.
                type = serializedNavType
                nullable = true
            }
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        FilmOffersScreen(
            cityId = args.cityId,
            filmId = args.filmId,
            date = args.date,
            navigator = destinationsNavigator,
            resultNavigator = resultBackNavigator<FilmOfferResult>(),
            applyOfferResultRecipient = resultRecipient<ApplyOfferBottomSheetDestination, ApplyOfferResult>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            cityId = DestinationsIntNavType.safeGet(bundle, ARG_CITY_ID)
                ?: throw RuntimeException(
                    "'$ARG_CITY_ID' argument is mandatory, " + "but was not present!"
                ),
            filmId = DestinationsIntNavType.safeGet(bundle, ARG_FILM_ID)
                ?: throw RuntimeException(
                    "'$ARG_FILM_ID' argument is mandatory, " + "but was not present!"
                ),
            date = serializedNavType.safeGet(bundle, ARG_DATE)
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.cityId, navArgs.filmId, navArgs.date)

    /**
     * There are no defaults, so every caller supplies all three values and passes null for date
     * when there is none.
     */
    data class NavArgs(
        val cityId: Int,
        val filmId: Int,
        val date: LocalDateTime?
    )

    private const val ROUTE_NAME = "film_offers_screen"

    /**
     * Declared after baseRoute because it reads baseRoute during object initialization.
     */
    private val ROUTE_PATTERN = "$baseRoute/{$ARG_CITY_ID}/{$ARG_FILM_ID}?$ARG_DATE={$ARG_DATE}"

    fun createRoute(cityId: Int, filmId: Int, date: LocalDateTime?): Direction {
        val basePath = baseRoute
        // For example, cityId 3 and filmId 7 are appended as two serialized path segments, giving
        // film_offers_screen/3/7 when the serializer writes them as plain digits.
        val pathParts = buildString {
            append("/${DestinationsIntNavType.serializeValue(cityId)}")
            append("/${DestinationsIntNavType.serializeValue(filmId)}")
        }
        // The date key is always present, even for a null date, so the route keeps the shape of
        // ROUTE_PATTERN.
        val queryParams = "?$ARG_DATE=${serializedNavType.serializeValue(date)}"
        return Direction("$basePath$pathParts$queryParams")
    }

    private const val ARG_CITY_ID = "cityId"
    private const val ARG_FILM_ID = "filmId"
    private const val ARG_DATE = "date"
}
