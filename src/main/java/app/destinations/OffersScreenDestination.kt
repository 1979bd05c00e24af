/*
 * Exposes the offers screen as a navigation destination with no arguments. Content passes
 * OffersScreen the destinations navigator plus the root navigation holder, the main view model and
 * the result recipients, all taken from the dependency container, so that container must provide
 * each one.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.main.MainScreenViewModel
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.offers3.OffersScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope

object OffersScreenDestination : ScreenDestination {
    override val baseRoute: String = "offers_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        OffersScreen(
            destinationsNavigator,
            rootNavController = dependencies.require<RootNavigationHolder>(),
            mainViewModel = dependencies.require<MainScreenViewModel>(),
            resultRecipient = dependencies.require<RootResultRecipients>(),
        )
    }
}
