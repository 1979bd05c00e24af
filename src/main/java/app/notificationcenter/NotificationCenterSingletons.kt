/*
 * Holds two reusable composable lambdas. One is a centered loading spinner row whose LazyItemScope
 * receiver lets it be passed directly as lazy list item content. The other is a title icon image
 * with a localized description. Because both live in an object, every caller shares the same
 * lambda instances.
 */
package app.notificationcenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import app.resource.ResourceIds
import app.resource.ResourceIdsMain

// Composable lambdas shared by the notification center screen.
object NotificationCenterSingletons {
    /**
     * Height is set before padding, so the row takes 220dp in total and the spinner is centered in
     * the remaining 188dp above the 32dp bottom gap.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .height(220.dp)
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator(
                size = 42.dp,
                color = MaterialTheme.colorScheme.primary,
                stepSize = StepSize.Large
            )
        }
    }

    val titleIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(ResourceIdsMain.icon),
            contentDescription = stringResource(ResourceIds.iconDescription)
        )
    }
}
