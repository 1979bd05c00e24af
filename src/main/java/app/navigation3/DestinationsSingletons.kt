/*
 * Holds one content lambda with a DependenciesContainerBuilder receiver, created once and shared
 * through this object.
 */
package app.navigation3

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder

object DestinationsSingletons {
    /**
     * Default content that renders nothing.
     */
    val destinationsContent: @Composable DependenciesContainerBuilder<*>.() -> Unit = { }
}
