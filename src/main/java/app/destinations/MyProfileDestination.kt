package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import myprofile.MyProfileScreen

object MyProfileDestination : ScreenDestination {
    override val routeName = "my_profile_screen"
    /**
     * No arguments, so the route is the bare name and Content gets a Unit scope.
     */
    override val route = routeName

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        MyProfileScreen(
            navigator = scope.destinationsNavigator
        )
    }
}
