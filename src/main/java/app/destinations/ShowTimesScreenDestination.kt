package app.destinations

import androidx.compose.runtime.Composable
import app.main.MainScreenViewModel
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import com.ramcosta.composedestinations.scope.DestinationScope
import showtimes.ShowTimesScreen

object ShowTimesScreenDestination : ScreenDestination {

    override val name = "show_times_screen"

    /**
     * The route is just the name, so this screen takes no path arguments and its scope carries
     * Unit.
     */
    override val route = name

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        ShowTimesScreen(
            rootNavigator = dependencies.require(RootNavigationHolder::class, false),
            mainScreenViewModel = dependencies.require(MainScreenViewModel::class, false),
            resultRecipient = dependencies.require(RootResultRecipients::class, false)
        )
    }
}
