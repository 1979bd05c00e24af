/*
 * Argument-free route that shows the login screen. Content builds a dependency container and looks
 * up four objects from it: the login view model, the root navigation holder, the result-back
 * navigator holder and the auth flow dependencies. It passes them, together with this
 * destination's navigator, to LoginScreen.
 */
package app.destinations

import com.ramcosta.composedestinations.navigation.require
import androidx.compose.runtime.Composable
import app.auth.flow.AuthFlowScreenDependencies
import app.navigation.RootNavigationHolder
import app.navigation.ResultBackNavigatorHolder
import com.ramcosta.composedestinations.scope.DestinationScope
import app.ui.LoginScreen
import app.ui.LoginViewModel

object LoginScreenDestination : ScreenDestination {

    override val baseRoute: String = "login_screen"
    /**
     * With no arguments, the route is just the base route, so navigating here needs no values.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()

        with(dependencyContainer) {
            val viewModel = require<LoginViewModel>()
            val navigationHolder = require<RootNavigationHolder>()
            val resultNavigator = require<ResultBackNavigatorHolder>()
            val authFlowScreenDependencies = require<AuthFlowScreenDependencies>()
            LoginScreen(
                navController = destinationsNavigator,
                loginViewModel = viewModel,
                rootNavController = navigationHolder,
                resultNavigator = resultNavigator,
                authFlowScreenDependencies = authFlowScreenDependencies
            )
        }
    }
}
