/*
 * Hosts the finder navigation graph in a nested navigation host. It passes the root navigation
 * holder, result recipients and main view model to that graph's destinations as injectable
 * dependencies. A back press that reaches this screen's handler selects the Home tab.
 */
package finder

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.main.MainScreenViewModel
import app.navigation.BottomNavTab
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.navigation2.NavGraphs
import androidx.activity.compose.BackHandler
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun FinderRootScreen(
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    resultRecipient: RootResultRecipients,
    mainViewModel: MainScreenViewModel
) {
    // Remembered so the finder graph's back stack survives recomposition; it is separate from the
    // root navigation holder.
    val navController = rememberNavController()

    BackHandler { mainViewModel.selectTab(BottomNavTab.Home) }

    DestinationsNavHost(
        navGraph = NavGraphs.finderGraph,
        navController = navController,
        dependenciesContainerBuilder = {
            dependency(rootNavController)
            dependency(resultRecipient)
            dependency(mainViewModel)
        }
    )
}
