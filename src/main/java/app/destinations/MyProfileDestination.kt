/*
 * Shows the profile screen under a fixed route with no arguments, passing it only the destinations
 * navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import myprofile.MyProfileScreen

object MyProfileDestination : ScreenDestination {
    override val baseRoute = "my_profile_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MyProfileScreen(
            navController = destinationsNavigator
        )
    }
}
