/*
 * Registers an argumentless finder root destination. Its Content takes three values from the
 * dependency container built for this destination and passes them, with the navigator, to
 * FinderRootScreen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import finder.FinderRootScreen
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.main.MainScreenViewModel

object FinderRootScreenDestination : DirectionDestination {

    override val route = "finder_root_screen"

    override val baseRoute: String = "finder_root_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // RootNavigationHolder, RootResultRecipients and MainScreenViewModel must all have been
        // provided to this container for require to find them.
        val scopeBuilder = buildDependencies()
        FinderRootScreen(
            navigator = destinationsNavigator,

            rootNavController =
                scopeBuilder.require<RootNavigationHolder>(),

            resultRecipient =
                scopeBuilder.require<RootResultRecipients>(),

            mainViewModel =
                scopeBuilder.require<MainScreenViewModel>(),
        )
    }
}
