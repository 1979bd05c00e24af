/*
 * Bundles a NavController with a DestinationsNavigator; the change-email route pops this
 * controller's back stack.
 */
package app.navigation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import androidx.navigation.NavController

class RootNavigationHolder(
    val navController: NavController,
    val destinationsNavigator: DestinationsNavigator,
)
