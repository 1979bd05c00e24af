/*
 * Turns the library's dependency-free destination scope into a sealed interface, so only types in
 * this module and package can implement it.
 */
package app.navigation.scope

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface BaseDestinationScope<T> : DestinationScopeWithNoDependencies<T> {
    override val destination: DestinationSpec<T>
    override val navBackStackEntry: NavBackStackEntry
    override val navController: NavController
}
