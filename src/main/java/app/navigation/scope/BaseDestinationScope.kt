package app.navigation.scope

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Sealed: direct implementations must live in this package and module.
 */
sealed interface BaseDestinationScope<T> {
    val destination: nv.b_2<T>
    val navBackStackEntry: NavBackStackEntry
    val navController: NavController
}
