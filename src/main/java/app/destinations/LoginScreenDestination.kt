package app.destinations

import androidx.compose.runtime.Composable
import app.auth.flow.AuthFlowScreenDependencies
import app.navigation.RootNavigationHolder
import app.navigation.TopUpState
import com.ramcosta.composedestinations.scope.DestinationScope
import app.ui.LoginScreen
import app.ui.LoginViewModel

object LoginScreenDestination : ScreenDestination {

    override val routeName: String = "login_screen"
    override val route: String = routeName

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // This screen takes no route arguments. Everything it needs is resolved by type from the
        // container built here.
        val dependencyContainer = buildDependencies()

        with(dependencyContainer) {
            val viewModel = resolve<LoginViewModel>()
            val navigationHolder = resolve<RootNavigationHolder>()
            val topUpState = resolve<TopUpState>()
            val authFlowScreenDependencies = resolve<AuthFlowScreenDependencies>()
            LoginScreen(
                navigator = destinationsNavigator,
                viewModel = viewModel,
                navigationHolder = navigationHolder,
                topUpState = topUpState,
                authFlowScreenDependencies = authFlowScreenDependencies
            )
        }
    }
}
