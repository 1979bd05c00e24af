/*
 * Builds the destination scope used for animated destinations. It hands the destination, back
 * stack entry, controller and dependency builder to DestinationScopeImpl, which supplies the
 * shared behavior, and forwards each AnimatedVisibilityScope member to the scope passed in.
 */
package app.navigation.scope

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Nothing from AnimatedVisibilityScope is overridden here, so every one of its members goes to
 * animatedVisibilityScope.
 */
class AnimatedDestinationScope<T : Any>(
    override val destination: DestinationSpec<T>,
    override val navBackStackEntry: NavBackStackEntry,
    override val navController: NavController,
    animatedVisibilityScope: AnimatedVisibilityScope,
    override val dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit,
) : DestinationScopeImpl<T>(),
    AnimatedVisibilityScope by animatedVisibilityScope
