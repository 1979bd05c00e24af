/*
 * Hosts snackbars whose message text is a JSON-encoded SnackbarMessage. Each shown snackbar is
 * decoded and drawn by the CustomSnackbar variant its type selects.
 */
package snackbar

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.Json

/**
 * Shows the current snackbar as the CustomSnackbar variant its SnackbarMessage type names.
 */
@Composable
fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    // The Material host is named in full because this function shares its name. The decode below
    // uses the default Json, so plain text or unknown keys in the message throw while composing.
    androidx.compose.material.SnackbarHost(hostState = hostState, modifier = modifier) { data ->
        val params = Json.decodeFromString(SnackbarMessage.serializer(), data.message)
        val onAction: () -> Unit = {
            data.performAction()
            onDismiss()
        }
        // Default, Error, Alert and Success get the wrapper that performs the action and then
        // calls onDismiss. Alert takes no icon, and Notification takes the title but no action
        // label or action.
        when (params.type) {
            SnackbarType.Default -> CustomSnackbar.Default(params.message, params.icon, data.actionLabel, onAction)
            SnackbarType.Error -> CustomSnackbar.Error(params.message, params.icon, data.actionLabel, onAction)
            SnackbarType.Alert -> CustomSnackbar.Alert(params.message, data.actionLabel, onAction)
            SnackbarType.Success -> CustomSnackbar.Success(params.message, params.icon, data.actionLabel, onAction)
            SnackbarType.Notification -> CustomSnackbar.Notification(params.title, params.message)
        }
    }
}
