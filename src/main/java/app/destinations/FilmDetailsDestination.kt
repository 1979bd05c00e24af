/*
 * Navigation destination for the film details screen, identified by a film id, with optional
 * filter ids and an optional starting offer. invoke and buildRoute turn these values into a route,
 * and argsFrom parses them back under the same names listed in arguments. Content passes the
 * arguments to the screen along with three result recipients. They deliver what the filter screen,
 * the film offers screen and the delete-offer dialog send back, so those destinations must return
 * the result types named here.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import app.commonui.models.OfferInputModel
import app.filmdetails.FilmDetailsScreen
import app.galterio.GalteRioScreenResult
import app.nav.args.offerInputModelNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.array.DestinationsIntArrayNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import io.FilmOfferResult

object FilmDetailsDestination : TypedDestination<FilmDetailsDestination.NavArgs> {
    override val baseRoute: String = "film_details_screen"

    /**
     * filmId is the only path segment; filters and initialOffer are query parameters with
     * defaults, so a route with the film id alone opens the screen.
     */
    override val route: String = "$baseRoute/{filmId}?filters={filters}&initialOffer={initialOffer}"

    /**
     * filmId has no default and is not nullable, so every route must carry it as the path segment.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("filmId") {
                type = DestinationsIntNavType
            },
            navArgument("filters") {
                type = DestinationsIntArrayNavType
                // A missing filters parameter becomes an empty IntArray. The screen then gets no
                // filter ids rather than null.
                defaultValue = intArrayOf()
            },
            navArgument("initialOffer") {
                type = offerInputModelNavType
                nullable = true
                // initialOffer may be left out of a route or passed as null, and then the screen
                // opens with no offer.
                defaultValue = null
            }
        )

    /**
     * Only filmId is strictly required. The filters throw is reached only if the bundle still
     * lacks the key despite its default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        filmId = DestinationsIntNavType.safeGet(bundle, "filmId")
            ?: throw RuntimeException("'filmId' argument is mandatory, but was not present!"),
        filters = DestinationsIntArrayNavType.safeGet(bundle, "filters")
            ?: throw RuntimeException("'filters' argument is not mandatory and not nullable but was not present!"),
        initialOffer = offerInputModelNavType.safeGet(bundle, "initialOffer")
    )

    /**
     * For example, invoke(42) writes film id 42, an empty filters array and a null offer, all
     * through each type's serializeValue.
     */
    operator fun invoke(
        filmId: Int,
        filters: IntArray = intArrayOf(),
        initialOffer: OfferInputModel? = null,
    ): Direction = Direction(
        "$baseRoute/${DestinationsIntNavType.serializeValue(filmId)}" +
            "?filters=${DestinationsIntArrayNavType.serializeValue(filters)}" +
            "&initialOffer=${offerInputModelNavType.serializeValue(initialOffer)}"
    )

    /**
     * Always passes no initial offer, so the route carries the default null offer.
     */
    fun buildRoute(filmId: Int, filters: IntArray): Direction = invoke(filmId, filters)

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.filmId, navArgs.filters, navArgs.initialOffer)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // navController is cast to NavHostController, so the host must provide that type or the
        // cast throws ClassCastException. The delete recipient receives the Boolean that
        // DeleteOfferDialogDestination sends back, true on confirm and false on dismiss.
        FilmDetailsScreen(
            filmId = navArgs.filmId,
            filters = navArgs.filters,
            initialOffer = navArgs.initialOffer,
            navigator = destinationsNavigator,
            navController = navController as NavHostController,
            filterResultRecipient = resultRecipient<GalteRioScreenDestination, GalteRioScreenResult>(),
            offerResultRecipient = resultRecipient<FilmOffersDestination, FilmOfferResult>(),
            shouldDeleteOfferResultRecipient = resultRecipient<DeleteOfferDialogDestination, Boolean>(),
        )
    }

    /**
     * Data-class equality compares the IntArray by reference.
     */
    data class NavArgs(
        val filmId: Int,
        val filters: IntArray,
        val initialOffer: OfferInputModel?,
    )
}
