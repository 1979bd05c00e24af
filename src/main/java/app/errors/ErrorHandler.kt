/*
 * Broadcasts reported request errors through one shared flow; each ErrorHandler collects it, keeps
 * the last error its filter accepts and shows it in a dialog over its content until dismissed.
 */
package app.errors

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.pagination.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/**
 * App-wide errors: a request's Resource.Error handed to [report] reaches every ErrorHandler on
 * screen.
 */
object AppErrors {
    /**
     * No replay: an error reported while no ErrorHandler is collecting is dropped, and up to 8 can
     * queue for slow collectors before tryEmit fails.
     */
    private val mutableErrors = MutableSharedFlow<Resource.Error<*>>(extraBufferCapacity = 8)
    val errors: SharedFlow<Resource.Error<*>> = mutableErrors

    fun report(error: Resource.Error<*>) {
        mutableErrors.tryEmit(error)
    }
}

/**
 * Shows the content; a reported error that errorFilter selects is shown over it in a dialog until
 * dismissed.
 */
@Composable
fun ErrorHandler(
    errorFilter: (Resource.Error<*>) -> Boolean,
    content: @Composable () -> Unit,
) {
    var shownError by remember { mutableStateOf<Resource.Error<*>?>(null) }
    // Keyed on Unit, collection starts once per entry into composition, so the errorFilter from
    // the first composition stays in use even if the caller later passes another.
    LaunchedEffect(Unit) {
        AppErrors.errors.filter(errorFilter).collect { shownError = it }
    }
    content()
    shownError?.let { error ->
        AlertDialog(
            onDismissRequest = { shownError = null },
            text = { Text(error.message.orEmpty()) },
            confirmButton = {
                TextButton(onClick = { shownError = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
        )
    }
}
