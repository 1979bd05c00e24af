/*
 * Reacts to each poster event from seat selection. An error shows a snackbar. An image URL opens
 * the share-seats dialog with the route title. Dismissed makes the sheet visible again. Data opens
 * checkout with the order and a per-area payment summary.
 */
package booking.selectseats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.commonui.models.PaymentAreaUIModel
import app.commonui.models.PaymentDetailsUIModel
import app.commonui.models.toEntity
import app.booking3.TicketState
import app.destinations.CheckoutScreenDestination
import app.destinations.ShareSeatsDialogScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import snackbar.SnackbarManager

class SeatSelectionEventsCoroutine(
    private val navController: DestinationsNavigator,
    private val routeTitle: String,
    private val sheetVisible: MutableState<Boolean>,
    private val ticketState: State<TicketState>,
) {
    suspend operator fun invoke(event: PosterState) {
        when (event) {
            is PosterState.Error -> SnackbarManager.showError(event.error)
            is PosterState.ImageUrl -> {
                // An image event with a null URL is dropped without any feedback.
                if (event.imageUrl != null) {
                    navController.navigate(
                        ShareSeatsDialogScreenDestination.asRoute(event.imageUrl, routeTitle)
                    )
                }
            }
            // Sets the flag to true, so dismissing the share flow shows the sheet again rather
            // than hiding it.
            PosterState.Dismissed -> updateSheetVisible(sheetVisible, true)
            is PosterState.Data -> {
                val orderUi = event.data.toEntity()
                // Builds one payment line per entry in the current seat plan data, using the
                // entry's area description, its number of seats and its total price. For example,
                // an area with 3 seats gives a line with count 3.
                val payments = readSeatPlanResult(ticketState).data.map {
                    PaymentAreaUIModel(it.areaDescription, it.seats.size, it.totalPrice)
                }
                navController.navigate(
                    CheckoutScreenDestination.createRoute(orderUi, PaymentDetailsUIModel(payments))
                )
            }
        }
    }
}
