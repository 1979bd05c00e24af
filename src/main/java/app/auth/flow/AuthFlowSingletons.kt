package app.auth.flow

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

object AuthFlowSingletons {
    /**
     * Default renders nothing for any ColumnScope argument.
     */
    val startScreenContent: @Composable (ColumnScope) -> Unit = {}
}
