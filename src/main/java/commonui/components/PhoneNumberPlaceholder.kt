/*
 * Declares a composable lambda that shows the same phoneNumberText string resource as the label,
 * as placeholder text.
 */
package commonui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds

internal val phoneNumberPlaceholder: @Composable () -> Unit = {
    Text(text = stringResource(ResourceIds.phoneNumberText))
}
