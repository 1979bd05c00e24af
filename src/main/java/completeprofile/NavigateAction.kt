/*
 * Wraps navigateToRoute with a fixed controller and route as a no-argument callback.
 */
package completeprofile

import navigation.NavController
import routes.Route

class NavigateAction(
    private val navController: NavController,
    private val route: Route?
) : () -> Unit {
    override fun invoke() {
        navigateToRoute(navController, route)
    }
}
