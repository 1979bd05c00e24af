/*
 * Registers the personal information screen under a fixed route with no arguments. Its content
 * only forwards the destinations navigator, so the screen can navigate onward.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.personalinformation.PersonalInformationScreen
import com.ramcosta.composedestinations.scope.DestinationScope

object PersonalInformationScreenDestination : ScreenDestination {
    override val baseRoute = "personal_information_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PersonalInformationScreen(
            navigator = destinationsNavigator
        )
    }
}
