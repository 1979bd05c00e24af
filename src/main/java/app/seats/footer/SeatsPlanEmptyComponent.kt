/*
 * Shows a centered placeholder for an empty seats plan: an image above a centered caption, with a
 * 24 dp spacer between them. The caller's modifier sets the size and position. The column centers
 * its children both ways within the space it gets.
 */
package app.seats.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.VerticalSpacer

@Composable
fun SeatsPlanEmptyComponent(
  modifier: Modifier = Modifier
) {

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // With a null contentDescription, accessibility services skip the image, and the caption below
    // carries the message.
    Image(
      painter = painterResource(
        id = ResourceIdsMain.seatsPlanEmptyImage
      ),
      contentDescription = null
    )
    VerticalSpacer(24.dp)
    Text(
      text = stringResource(
        id = ResourceIds.seatsPlanEmptyText
      ),
      textAlign = TextAlign.Center,
      style = CustomTextStyle.get_sp_12_regular().copy(color = ThemeColors.iconColor())
    )
  }
}
