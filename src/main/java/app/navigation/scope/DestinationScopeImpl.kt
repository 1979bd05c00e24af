/*
 * Implements the shared behavior of destination scopes on top of four abstract values that
 * subclasses supply. navArgs is parsed once from the back stack entry's arguments, the navigator
 * is built anew on each access, and buildDependencies passes a remembered container to the
 * dependency builder. Subclasses only provide constructor values, and the nested basic variant
 * adds no animation scope.
 */
package app.navigation.scope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.DestinationsNavController
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.DestinationSpec

abstract class DestinationScopeImpl<T: Any> : DestinationScope<T> {

    abstract val dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit

    /**
     * The arguments are parsed only on the first read, and the lazy has no locking, so reads are
     * expected from one thread.
     */
    private val argsLazy by lazy(LazyThreadSafetyMode.NONE) {
        destination.argsFrom(navBackStackEntry.arguments)
    }

    override val navArgs: T
        get() = argsLazy

    /**
     * Each get wraps the current controller and entry in a new DestinationsNavController.
     */
    override val destinationsNavigator: DestinationsNavigator
        get() = DestinationsNavController(navController, navBackStackEntry)

    // One container is kept per back stack entry; the builder fills it on every composition.
    @Composable
    override fun buildDependencies(): DestinationDependenciesContainer {
        val container =
            remember(key1 = navBackStackEntry) { DestinationDependenciesContainerImpl(this) }
        with(container) { dependenciesContainerBuilder() }
        return container
    }

    /**
     * A plain scope with no animation that only supplies the four values.
     */
    class DestinationScopeImplBasic<T : Any>(
        override val destination: DestinationSpec<T>,
        override val navBackStackEntry: NavBackStackEntry,
        override val navController: NavController,
        override val dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit

    ) : DestinationScopeImpl<T>()
}
