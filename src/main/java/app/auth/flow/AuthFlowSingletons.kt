package app.auth.flow

import androidx.compose.runtime.Composable
import y.y_2

object AuthFlowSingletons {
    /**
     * Default renders nothing for any y_2 argument.
     */
    val startScreenContent: @Composable (y_2) -> Unit = {}
}
