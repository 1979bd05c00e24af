/*
 * Registers the seat selection screen as a destination with no arguments, whose route is just its
 * base route. Content builds the dependency container and passes the BookingViewModel and
 * RootNavigationHolder from it, along with the navigator, to selectSeatsScreen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.booking4.BookingViewModel
import booking.selectseats.selectSeatsScreen
import app.navigation.RootNavigationHolder
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope

public object SelectSeatsDestination : ScreenDestination {
  public override val baseRoute: String = "select_seats_screen"

  public override val route: String = baseRoute

  @Composable
  public override fun DestinationScope<Unit>.Content() {
    val dependenciesContainer = buildDependencies()
    selectSeatsScreen(
      bookingViewModel = dependenciesContainer.require<BookingViewModel>(),
      navigator = destinationsNavigator,
      rootNavigationHolder = dependenciesContainer.require<RootNavigationHolder>(),
    )
  }
}
