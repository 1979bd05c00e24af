/*
 * Holds a reusable lazy-list item that shows a loading indicator, for use at the end of a
 * transactions list.
 */
package wallet.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import commonui.components.LoadingIndicator
import commonui.components.StepSize

object MyTransactionsComposables {
    /**
     * The Box is fixed at 220 dp wide with 32 dp of bottom padding, and it centres a 42 dp
     * indicator in the theme's primary colour.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier
                .width(220.dp)
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator(
                42.dp, color = MaterialTheme.colorScheme.primary, stepSize = StepSize.Large
            )
        }
    }
}
