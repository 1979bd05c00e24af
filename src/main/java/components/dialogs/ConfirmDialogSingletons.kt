/*
 * Holds one shared, empty composable lambda for use as dialog content.
 */
package components.dialogs

import androidx.compose.runtime.Composable

object ConfirmDialogSingletons {
    val contentLambda = @Composable { }
}
