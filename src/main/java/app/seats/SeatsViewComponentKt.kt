/*
 * Wraps the seat map in a top-aligned, horizontally centred column with overscroll effects
 * switched off and left-to-right layout forced, then hands every argument on to SeatsComponent.
 */
package app.seats

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.booking3.Area
import app.booking3.Seat
import app.booking3.Ticket

/**
 * The opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SeatsViewComponent(areas: List<Area>, selectedSeats: List<Seat>, enabled: Boolean, scale: Float, onScroll: (Offset) -> Unit, onSelectSeat: (seat: Seat, ticket: Ticket, ticketAreaName: String, areaName: String) -> Unit) {
    // Providing null turns off the overscroll effect for scrollable content beneath this point.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Seats are always laid out left to right, whatever the app's layout direction
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // scale moves from fourth parameter here to last in this call.
                SeatsComponent(areas, selectedSeats, enabled, onScroll, onSelectSeat, scale);
            }
        }
    }
}
