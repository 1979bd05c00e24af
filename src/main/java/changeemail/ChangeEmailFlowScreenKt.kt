/*
 * Hosts the change-email navigation graph in its own nested host. Its destinations can receive the
 * outer controller and navigator, wrapped together, and the phone number as injectable
 * dependencies.
 */
package changeemail

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.navigation.RootNavigationHolder
import app.navigation2.NavGraphs
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun ChangeEmailFlowScreen(navigator: DestinationsNavigator, navController: NavController, phoneNumber: String) {
    // A fresh controller from rememberNavController keeps this graph's back stack apart from the
    // navController passed in, which reaches destinations only through the dependency.
    DestinationsNavHost(
        navGraph = NavGraphs.changeEmailGraph,
        navController = rememberNavController(),
        dependenciesContainerBuilder = {
            dependency(RootNavigationHolder(navController, navigator))
            dependency(PhoneNumber(phoneNumber))
        }
    )
}
