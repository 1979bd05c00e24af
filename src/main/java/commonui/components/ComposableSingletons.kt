/*
 * Holds one composable lambda, created once in an object, which draws the filled Info icon
 * described by a string resource and tinted with the theme border color.
 */
package commonui.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds
import app.theme.ThemeColors

internal object ComposableSingletons {
    /**
     * Typed as a composable lambda so callers can pass it as slot content.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = stringResource(ResourceIds.resIdLp3),
            tint = ThemeColors.getBorderColor()
        )
    }
}
