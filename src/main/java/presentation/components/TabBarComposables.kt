/*
 * Holds two composable slots that render nothing when invoked.
 */
package presentation.components

import androidx.compose.runtime.Composable

internal object TabBarComposables {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
}
