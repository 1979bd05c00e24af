/*
 * Hosts screen content in a Material Scaffold and overlays a snackbar host at the bottom center,
 * kept above the navigation bar. On each composition it hands its remembered scope, scaffold state
 * and error filter to SnackbarManager, so that manager's show calls appear inside this container.
 */
package snackbar

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.pagination.Resource
import kotlinx.coroutines.CoroutineScope

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SnackbarContainer(
    modifier: Modifier = Modifier,
    shouldIgnoreErrorSnackMessage: (Resource.Error<*>) -> Boolean,
    content: @Composable () -> Unit,
) {
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Runs on every recomposition and overwrites the manager's singleton references, so the most
    // recently composed container receives all snackbars.
    SnackbarManager.attachScaffold(coroutineScope, scaffoldState, shouldIgnoreErrorSnackMessage)

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { scaffoldState.snackbarHostState },
        content = {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.BottomCenter,
            ) {
                content()
                // Placed after content in the Box so it draws on top of it, reading the same host
                // state the manager posts to.
                SnackbarHost(
                    hostState = scaffoldState.snackbarHostState,
                    modifier = modifier.navigationBarsPadding(),
                    onDismiss = { scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() },
                )
            }
        }
    )
}
