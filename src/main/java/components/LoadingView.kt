package components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import commonui.components.LoadingIndicator

/**
 * A loading indicator centred in the space the modifier gives it.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        LoadingIndicator(32.dp)
    }
}
