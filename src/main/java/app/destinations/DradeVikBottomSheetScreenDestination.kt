package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.commonui.models.CinemaUIModel
import app.enums.SelectionMode
import app.nav.args.CinemaUIModelArrayNavTypeHolder
import app.nav.args.SerializerRegistry
import app.navigation.DestinationStyle
import app.navigation.Route
import app.navigation.rememberResultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import dradevik.DradeVikBottomSheetResult
import dradevik.DradeVikBottomSheetScreen

object DradeVikBottomSheetScreenDestination :
    TypedDestination<DradeVikBottomSheetScreenDestination.NavArgs> {

    override val routeName: String = "select_cinemas_bottom_sheet_screen"
    /**
     * Two array segments come first, then the mode. buildRoute writes them in this same order.
     */
    private val routePattern = "$routeName/{cinemas}/{selectedCinemas}/{dradeVikMode}"
    override val style: DestinationStyle = DestinationStyle.BottomSheet

    override val route: String
        get() = routePattern
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("cinemas") { type = CinemaUIModelArrayNavTypeHolder.navType },
            navArgument("selectedCinemas") { type = CinemaUIModelArrayNavTypeHolder.navType },
            navArgument("dradeVikMode") { type = SerializerRegistry.addressSerializer }
        )

    /**
     * All three arguments are mandatory. An absent one throws rather than opening the sheet with
     * missing lists or no mode.
     */
    override fun handleArgs(bundle: Bundle?): NavArgs = NavArgs(
        CinemaUIModelArrayNavTypeHolder.navType.safeGet(bundle, "cinemas")
            ?: throw RuntimeException("'cinemas' argument is mandatory, but was not present!"),
        CinemaUIModelArrayNavTypeHolder.navType.safeGet(bundle, "selectedCinemas")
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
        val resultRecipient = rememberResultRecipient<DradeVikBottomSheetResult>()
        DradeVikBottomSheetScreen(
            cinemas = cinemas,
            selectedCinemas = selectedCinemas,
            selectionMode = dradeVikMode,
            onCinemasSelected = resultRecipient
        )
    }

    /**
     * The generated equals and hashCode compare array fields by reference. Two NavArgs holding
     * equal cinema lists are therefore not equal.
     */
    data class NavArgs(
        val cinemas: Array<CinemaUIModel>,
        val selectedCinemas: Array<CinemaUIModel>,
        val dradeVikMode: SelectionMode
    )

    /**
     * Each array is serialized whole into one path segment, using the same nav type that decodes
     * it in handleArgs.
     */
    fun buildRoute(
        cinemas: Array<CinemaUIModel>,
        selectedCinemas: Array<CinemaUIModel>,
        dradeVikMode: SelectionMode
    ): Route = Route.of(
            "$routeName/${CinemaUIModelArrayNavTypeHolder.navType.serializeValue(cinemas)}/${
                CinemaUIModelArrayNavTypeHolder.navType.serializeValue(selectedCinemas)
            }/${SerializerRegistry.addressSerializer.serializeValue(dradeVikMode)}"
        )
}
