/*
 * Draws a screen marker: a stretched screen image with a small red label box centered over it.
 * Both sit in one full-width Box with 20dp of padding on each side. Because the label box is
 * declared after the image, it paints on top of it. The caller's scale only changes the label's
 * font size; the image and box sizes come from withFontScalingDp.
 */
package app.seats

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.customScaledSp
import utils.withFontScalingDp
import app.theme.CustomTextStyle
import app.theme.cardColor

/**
 * scaleProvider is read only when the label style is built, and modifier applies only to the outer
 * Box.
 */
@Composable
fun  ScreenPositionComponent(scaleProvider: () -> Float, modifier: Modifier = Modifier){
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the image to the full padded width and the 20 withFontScalingDp
        // height, ignoring the image's aspect ratio.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.withFontScalingDp)
                .align(Alignment.Center),
            painter = painterResource(ResourceIds.screenImage),
            contentDescription = stringResource(ResourceIdsMain.screenDescription),
            contentScale = ContentScale.FillBounds
        )


        // Declared after the image so it is drawn over it. Centering keeps the label box in the
        // middle of the image.
        Box(
            modifier = Modifier
                .height(24.withFontScalingDp)
                .width(60.withFontScalingDp)
                .background(Color.Red)
                .align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {
            // matchParentSize makes the text fill the red box, and TextAlign.Center centers it
            // horizontally. The font size is 16 times the scale capped at 1: a scale of 0.75 gives
            // 12, and a scale of 1.4 gives 16, before customScaledSp converts it.
            Text(
                text = stringResource(ResourceIdsMain.screenLabel),
                modifier = Modifier.matchParentSize().align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = CustomTextStyle.mediumRegular.copy(
                    color = cardColor,
                    // Label size follows the scale, but never grows past its base size
                    fontSize = customScaledSp(16f * (if (scaleProvider() > 1f) 1f else scaleProvider()))
                )
            )
        }
    }
}
