/*
 * Shows a full-width row with an expiry icon, then an expiry label followed by the formatted date
 * and time, with both icon and text drawn in the tag color.
 */
package app.offers.applyoffer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.HorizontalSpacer
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.selmeto.commonui.core.utils.DateFormatter
import java.time.LocalDateTime

@Composable
fun OfferExpiryDateComponent(
    expiryDate: LocalDateTime?,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // 4dp leading inset, and a second 4dp spacer separates the icon from the text.
        HorizontalSpacer(4.dp)
        // The icon has a localized content description, so accessibility services announce it.
        Icon(painter = painterResource(ResourceIdsMain.expiryIcon),
            contentDescription = stringResource(ResourceIds.expiryIconDescription),
            tint = ThemeColors.tagColor)
        HorizontalSpacer(4.dp)
        // Label and date are joined with one space; the nullable expiryDate goes unchanged to the
        // formatter, which decides what a missing date shows.
        Text("${stringResource(ResourceIds.expiresOnLabel)} ${DateFormatter.formatDateWithTime(expiryDate)}",
            style = CustomTextStyle.smallRegular.copy(color = ThemeColors.tagColor))
    }
}
