/*
 * Draws the QR code area for the current QrCodeImageState: an error icon and message with a retry
 * action, a loading spinner, or the loaded bitmap in a fixed 90 dp square. The caller owns the
 * state and passes in the retry callback, so this composable only reads the state and reports
 * taps. Idle falls through to the else branch and draws nothing.
 */
package qrcode

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.VerticalSpacer

@Composable
fun QRCodeImageComponent(
    qrCodeImageState: QrCodeImageState,
    onQrCodeErrorClicked: () -> Unit,
) {

    // Error is matched with a star projection because only the variant matters here, not its type
    // argument.
    when (qrCodeImageState) {
        is QrCodeImageState.Error<*> -> {
            // This 20 dp vertical padding is the same as the loading indicator's.
            Column(
                modifier = Modifier.padding(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = ResourceIds.qr_code_error_icon),
                    contentDescription = stringResource(ResourceIdsMain.qr_code_error_icon_description)
                )
                // The same 8 dp gap separates the icon, the message and the retry label.
                VerticalSpacer(8.dp)
                Text(
                    text = stringResource(ResourceIdsMain.qr_code_error_message),
                    style = CustomTextStyle.getLargeRegular().copy(
                        color = ThemeColors.descriptionColor
                    )
                )
                VerticalSpacer(8.dp)

                // Only the retry label is clickable, and a tap just calls onQrCodeErrorClicked,
                // which leaves any reload to the caller.
                Box(
                    modifier = Modifier.clickable { onQrCodeErrorClicked() }
                ) {
                    Text(
                        text = stringResource(ResourceIdsMain.qr_code_retry),
                        style = CustomTextStyle.getSmallBold().copy(
                            color = ThemeColors.outlineColor
                        )
                    )
                }
            }
        }

        is QrCodeImageState.Loading -> LoadingIndicator(
            size = 35.dp,
            modifier = Modifier.padding(vertical = 20.dp),
            color = MaterialTheme.colorScheme.primary,
            stepSize = StepSize.Medium
        )

        is QrCodeImageState.Success -> Box(
            modifier = Modifier.size(width = 90.dp, height = 90.dp)
        ) {
            // FillHeight scales the bitmap to the box's 90 dp height and keeps its aspect ratio.
            Image(
                bitmap = qrCodeImageState.data,
                contentDescription = stringResource(ResourceIdsMain.qr_code_image_description),
                contentScale = ContentScale.FillHeight
            )
        }

        // Nothing is shown while idle
        else -> {}
    }
}
