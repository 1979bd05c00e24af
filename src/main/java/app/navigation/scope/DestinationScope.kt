package app.navigation.scope

import androidx.compose.runtime.Composable

sealed interface DestinationScope<T> : BaseDestinationScope<T> {
    val args: T

    val dependencyContainer: kv.e_2

    /**
     * Marked composable, so it can only be called during composition.
     */
    @Composable
    fun buildDependencies(): kv.b_2

}
