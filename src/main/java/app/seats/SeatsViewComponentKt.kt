package app.seats

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.d1_2
import app.booking3.Area
import app.booking3.Seat
import app.booking3.Ticket

/**
 * Forwards every argument unchanged to SeatsComponent, adding only the column and composition
 * locals around it.
 */
@Composable
fun SeatsViewComponent(areas: List<Area>, selectedSeats: List<Seat>, enabled: Boolean, scale: Float, onScroll: (Offset) -> Unit, onSelectSeat: (seat: Seat, ticket: Ticket, ticketAreaName: String, areaName: String) -> Unit) {
    CompositionLocalProvider(v.l0_2.a() provides null) {
        Column(verticalArrangement = y.b_2.a_4.h(), horizontalAlignment = b1.b_2.a_4.g()) {
            // Seats are always laid out left to right, whatever the app's layout direction
            CompositionLocalProvider(d1_2.j() provides n2.r_2.Ltr) {
                // SeatsComponent takes scale last, after both callbacks, unlike this function's
                // parameter order.
                SeatsComponent(areas, selectedSeats, enabled, onScroll, onSelectSeat, scale);
            }
        }
    }
}
