/*
 * Renders a single full-width list row, 220 dp tall with 32 dp of bottom padding, that centres a
 * 42 dp LoadingIndicator in the theme's primary colour. It is a LazyItemScope lambda, so it can be
 * passed directly as the content of a lazy list item.
 */
package foodmenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import commonui.components.LoadingIndicator
import commonui.components.StepSize

// Loading item shown at the end of the food menu list
val composable: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .height(220.dp)
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator(
            42.dp,
            color = MaterialTheme.colorScheme.primary,
            stepSize = StepSize.Large
        )
    }
}
