/*
 * Exposes the experiences screen as a navigation destination with no arguments. Content builds the
 * dependency container and passes ExperiencesScreenRoute the destinations navigator plus three
 * objects taken from that container: the root navigation holder, the main view model and the root
 * result recipients.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.experiences.ExperiencesScreenRoute
import app.main.MainScreenViewModel
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope

object ExperiencesScreenRouteDestination : ScreenDestination {
    override val baseRoute: String = "experiences_screen_route"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each require call looks up its type in this container, so the graph hosting this
        // destination has to provide all three types.
        val dependencies = buildDependencies()
        ExperiencesScreenRoute(
            destinationsNavigator,
            rootNavController = dependencies.require<RootNavigationHolder>(),
            mainViewModel = dependencies.require<MainScreenViewModel>(),
            resultRecipient = dependencies.require<RootResultRecipients>(),
        )
    }
}
