/*
 * Runs when multi-selection is triggered: with no cinemas it asks HomeViewModel to load them,
 * otherwise it opens the bottom sheet in multi-selection mode with single-top navigation.
 */
package app.home

import androidx.compose.runtime.State
import cinema.Cinema
import app.destinations.DradeVikBottomSheetScreenDestination
import app.enums.SelectionMode
import app.navigation.RootNavigationHolder
import app.commonui.models.paymentModelToCard

class MultiSelectionAction(
    private val cinemas: List<Cinema>,
    private val homeViewModel: HomeViewModel,
    private val rootNavigationHolder: RootNavigationHolder,
    private val cinemaListState: State<List<Cinema>>
) : Function0<Unit> {
    override fun invoke() {

        if(cinemas.isEmpty()) {
            homeViewModel.loadCinemas()
            return
        }


        rootNavigationHolder.apply {
            // All cinemas are offered; preselection comes from the state list unless it is empty,
            // for example cinemas A, B, C with an empty state preselect all three, while a state
            // of [B] preselects only B.
            destinationsNavigator.navigate(
                DradeVikBottomSheetScreenDestination.buildRoute(
                    cinemas = cinemas.map { it.paymentModelToCard() }.toTypedArray(),
                    selectedCinemas = if(getMovieList(cinemaListState).isEmpty()) cinemas.map { it.paymentModelToCard() }.toTypedArray()
                    else getMovieList(cinemaListState).map { it.paymentModelToCard() }.toTypedArray(),
                    dradeVikMode = SelectionMode.MultiSelection ),
                builder = InclusiveNavigateOptions.instance
            )
        }
    }

}
