package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import snackbar.SnackbarContainer

/**
 * The activity's root: lays its content over the whole window, inside the SnackbarContainer that
 * SnackbarManager shows its messages in. Errors shown elsewhere get no message: a 401 ends in the
 * session-expired dialog (RefreshTokenInterceptor clears the session) and a 503 in the
 * under-maintenance screen (RequestHeaderInterceptor).
 */
@Composable
fun RootContainer(content: @Composable () -> Unit) {
    SnackbarContainer(shouldIgnoreErrorSnackMessage = { it.statusCode == 401 || it.statusCode == 503 }) {
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
    }
}
