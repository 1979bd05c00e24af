/*
 * Holds the placeholder Scaffold body as one lambda, created once and shared.
 */
package app.ui.placeholder

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object PlaceHolderSingletons {
    /**
     * Pads an empty Spacer by the Scaffold's inner padding, so nothing visible is drawn.
     */
    val placeHolderContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Spacer(Modifier.padding(paddingValues))
    }
}
