/*
 * Declares a composable lambda that renders the phoneNumberText string resource as plain text.
 */
package commonui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resource.ResourceIds

internal val phoneNumberLabel: @Composable () -> Unit = {
    Text(text = stringResource(ResourceIds.phoneNumberText))
}
