/*
 * Route for a bottom sheet that shows a list of cinemas, the ones already selected and a
 * SelectionMode, and sends the user's choice back to the caller. Both cinema arrays travel in the
 * route through cinemaUIModelArrayNavType, and the mode travels through
 * SerializerRegistry.addressSerializer. buildRoute serializes them, argsFrom decodes them by the
 * same keys, and Content passes them to DradeVikBottomSheetScreen together with a result
 * navigator. Setting style to the bottom-sheet style makes this destination open as a sheet, not
 * as a full screen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.CinemaUIModel
import app.enums.SelectionMode
import app.nav.args.cinemaUIModelArrayNavType
import app.nav.args.SerializerRegistry
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import dradevik.DradeVikBottomSheetResult
import dradevik.DradeVikBottomSheetScreen

object DradeVikBottomSheetScreenDestination :
    TypedDestination<DradeVikBottomSheetScreenDestination.NavArgs> {

    override val baseRoute: String = "select_cinemas_bottom_sheet_screen"
    /**
     * Three path segments, whose placeholder names must match the navArgument names and the bundle
     * keys used in argsFrom.
     */
    private val routePattern = "$baseRoute/{cinemas}/{selectedCinemas}/{dradeVikMode}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val route: String
        get() = routePattern
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("cinemas") { type = cinemaUIModelArrayNavType },
            navArgument("selectedCinemas") { type = cinemaUIModelArrayNavType },
            navArgument("dradeVikMode") { type = SerializerRegistry.addressSerializer }
        )

    /**
     * A missing argument throws a RuntimeException that names its key. Only null is rejected, so
     * an empty array that is present is still accepted.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        cinemaUIModelArrayNavType.safeGet(bundle, "cinemas")
            ?: throw RuntimeException("'cinemas' argument is mandatory, but was not present!"),
        cinemaUIModelArrayNavType.safeGet(bundle, "selectedCinemas")
            ?: throw RuntimeException("'selectedCinemas' argument is mandatory, but was not present!"),
        SerializerRegistry.addressSerializer.safeGet(bundle, "dradeVikMode")
            ?: throw RuntimeException("'dradeVikMode' argument is mandatory, but was not present!")
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        val cinemas = args.cinemas
        val selectedCinemas = args.selectedCinemas
        val dradeVikMode = args.dradeVikMode
        // The recipient is passed as the selection callback, so a choice made in the sheet is
        // delivered as a DradeVikBottomSheetResult.
        val resultRecipient = resultBackNavigator<DradeVikBottomSheetResult>()
        DradeVikBottomSheetScreen(
            cinemas = cinemas,
            selectedCinemas = selectedCinemas,
            dradeVikMode = dradeVikMode,
            resultNavigator = resultRecipient
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.cinemas, navArgs.selectedCinemas, navArgs.dradeVikMode)

    /**
     * Because these fields are Arrays, the generated equals and hashCode compare them by reference
     * and not by contents. Two NavArgs holding equal cinema lists are therefore not equal.
     */
    data class NavArgs(
        val cinemas: Array<CinemaUIModel>,
        val selectedCinemas: Array<CinemaUIModel>,
        val dradeVikMode: SelectionMode
    )

    /**
     * The whole arrays are encoded into the route string, so the route gets longer with each
     * cinema passed in.
     */
    fun buildRoute(
        cinemas: Array<CinemaUIModel>,
        selectedCinemas: Array<CinemaUIModel>,
        dradeVikMode: SelectionMode
    ): Direction = Direction(
            "$baseRoute/${cinemaUIModelArrayNavType.serializeValue(cinemas)}/${
                cinemaUIModelArrayNavType.serializeValue(selectedCinemas)
            }/${SerializerRegistry.addressSerializer.serializeValue(dradeVikMode)}"
        )
}
