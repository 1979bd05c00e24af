package app.navigation.scope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

abstract class DestinationScopeImpl<T: Any> : DestinationScope<T> {

    abstract val dependenciesContainerBuilder: @Composable kv.a<*>.() -> Unit

    /**
     * Parsed once on first access; NONE skips locking, so read it from one thread only.
     */
    private val argsLazy by lazy(LazyThreadSafetyMode.NONE) {
        destination.h(navBackStackEntry.arguments)
    }

    override val args: T
        get() = argsLazy

    /**
     * The getter builds a new instance on every read, so keep the result rather than reading
     * again.
     */
    override val dependencyContainer: kv.e_2
        get() = kv.d_2(navController, navBackStackEntry)

    // One container is kept per back stack entry; the builder fills it on every composition.
    @Composable
    override fun buildDependencies(): kv.b_2 {
        val container =
            remember(key1 = navBackStackEntry) { kv.c_2(this) }
        with(container) { dependenciesContainerBuilder() }
        return container
    }

    class DestinationScopeImplBasic<T : Any>(
        override val destination: nv.b_2<T>,
        override val navBackStackEntry: NavBackStackEntry,
        override val navController: NavController,
        override val dependenciesContainerBuilder: @Composable kv.a<*>.() -> Unit

    ) : DestinationScopeImpl<T>()
}
