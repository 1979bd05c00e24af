/*
 * Draws a centred error screen: an image, a message and, for most errors, a half-width button,
 * stacked in a column that fills the available height. When an error is given, its extension
 * functions pick the image and the message, and decide whether the button appears. With no error,
 * the defaults and the button are shown.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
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
import commonui.components.PrimaryButtonComponent
import commonui.components.verticalSpacer
import ui.ext.errorImageRes
import ui.ext.getErrorMessage
import ui.ext.isOtherThanNotFoundStatus

@Composable
fun ErrorViewComponent(
    modifier: Modifier = Modifier,
    error: Resource.Error<*>? = null,
    titleRes: Int = ResourceIdsMain.defaultErrorImage,
    buttonTextRes: Int = ResourceIds.defaultButtonText,
    onRetry: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same 24 dp gap is used above and below the message.
        val defPaddingX3 = 24
        Image(
            painter = painterResource(id = error?.errorImageRes() ?: titleRes), contentDescription = null
        )
        verticalSpacer(defPaddingX3.dp)
        Text(
            error?.getErrorMessage(LocalContext.current) ?: stringResource(ResourceIds.defaultErrorMessage),
            textAlign = TextAlign.Center,
            style = CustomTextStyle.getLargeRegular().copy(color = ThemeColors.getDescriptionColor())
        )
        verticalSpacer(defPaddingX3.dp)
        // The button is shown when there is no error or the error allows it
        if (error == null || error.isOtherThanNotFoundStatus())
            PrimaryButtonComponent(
                labelRes = buttonTextRes,
                onClick = {
                    onRetry?.invoke()
                },
                modifier = Modifier.fillMaxWidth(fraction = 0.5f)
            )
    }
}
