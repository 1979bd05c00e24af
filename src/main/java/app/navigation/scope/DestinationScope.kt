/*
 * Adds typed navigation arguments, a navigator and a composable dependency-container builder to
 * the base scope; DestinationScopeImpl supplies all three.
 */
package app.navigation.scope

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

sealed interface DestinationScope<T> : BaseDestinationScope<T> {
    override val navArgs: T

    override val destinationsNavigator: DestinationsNavigator

    @Composable
    fun buildDependencies(): DestinationDependenciesContainer

}
