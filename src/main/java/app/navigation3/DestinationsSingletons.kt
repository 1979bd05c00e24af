package app.navigation3

import androidx.compose.runtime.Composable

/**
 * Holds one shared lambda, so every use gets the same instance.
 */
object DestinationsSingletons {
    /**
     * Default content that renders nothing.
     */
    val destinationsContent: @Composable kv.a<*>.() -> Unit = { }
}
