/*
 * Holds four composable slots, each of which renders nothing when invoked.
 */
package presentation.components

import androidx.compose.runtime.Composable

internal object PdfViewerComposables {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
}
