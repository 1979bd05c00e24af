/*
 * Shows an inline error block: an icon next to a message, with a text button below it. The message
 * comes from the given Resource.Error, or from a default string when no error is passed. The
 * button label defaults to ResourceIds.errorButtonText, and taps are forwarded to onClick, which
 * may be null.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pagination.Resource
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.TextButtonComponent
import commonui.components.horizontalSpacer
import commonui.components.verticalSpacer
import ui.ext.getErrorMessage

@Composable
fun SecondaryErrorViewComponent(
    modifier: Modifier = Modifier,
    error: Resource.Error<*>? = null,
    textRes: Int = ResourceIds.errorButtonText,
    onClick: (() -> Unit)? = null
) {
    // fillMaxWidth is applied before padding, so the column spans the full width while its
    // children get a 16 dp horizontal inset. Every child is centered horizontally.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top alignment keeps the icon level with the top of the message when the text wraps onto
        // several lines.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(ResourceIdsMain.errorIcon),
                contentDescription = null
            )
            horizontalSpacer(4.dp)
            // Falls back to the default message when there is no error or it has no message
            val errorMessage = error?.let {
                // LocalContext.current can be read inside this lambda because let is inline, so
                // the lambda runs in this composable's scope. getErrorMessage uses that context to
                // resolve the text.
                it.getErrorMessage(LocalContext.current)
            } ?: stringResource(ResourceIds.defaultErrorMessage)
            Text(
                text = errorMessage,
                textAlign = TextAlign.Center,
                style = CustomTextStyle.getSmallRegular().copy(
                    color = ThemeColors.getDescriptionColor()
                )
            )
        }
        verticalSpacer(24.dp)
        // Wrapping onClick in a lambda gives the button a non-null handler; when onClick is null,
        // a tap does nothing.
        TextButtonComponent(
            labelRes = textRes,
            onClick = { onClick?.invoke() },
            color = MaterialTheme.colors.secondary
        )
    }
}
