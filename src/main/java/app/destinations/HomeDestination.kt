/*
 * Registers the argument-free home screen under a fixed route. Content pulls a
 * RootNavigationHolder and a RootResultRecipients out of the destination's dependency container
 * and passes them, together with the navigator, to HomeScreen. Both objects must be placed in that
 * container before this destination composes.
 */
package app.destinations

import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import androidx.compose.runtime.Composable
import app.home.HomeScreen
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object HomeDestination : ScreenDestination {

    override val baseRoute: String = "home_screen"

    /**
     * With no arguments, the route is the base name itself.
     */
    override val route: String = this.baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Dependencies are looked up by class. If none is stored under a class, require throws
        // during composition.
        val recipients: DestinationDependenciesContainer = this.buildDependencies()
        val navController: DestinationsNavigator = this.destinationsNavigator
        return HomeScreen(
            navController = navController,
            rootNavController = recipients.require<RootNavigationHolder>(),
            resultRecipient = recipients.require<RootResultRecipients>(),
        )
    }
}
