/*
 * Defines the show times screen as a destination with no arguments, whose route is just its base
 * name. Content builds this destination's dependencies and requires three of them. The root
 * navigation holder, main view model and root result recipients must therefore be provided
 * wherever this destination is shown.
 */
package app.destinations

import com.ramcosta.composedestinations.navigation.require
import androidx.compose.runtime.Composable
import app.main.MainScreenViewModel
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import com.ramcosta.composedestinations.scope.DestinationScope
import showtimes.ShowTimesScreen

object ShowTimesScreenDestination : ScreenDestination {

    override val baseRoute = "show_times_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        ShowTimesScreen(
            rootNavController = dependencies.require<RootNavigationHolder>(),
            mainViewModel = dependencies.require<MainScreenViewModel>(),
            resultRecipient = dependencies.require<RootResultRecipients>()
        )
    }
}
