/*
 * Renders one selectable date tile in a film's session-date row, with a top label, the day of
 * month and the short month stacked and centred in a fixed-size rounded box. The top label shows a
 * sold-out or few-left tag when flagged; otherwise it shows the weekday, whose length depends on
 * the current language. Only the disabled flag changes the colours and blocks the click callback.
 */
package film_details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import appstate.SessionDate
import com.selmeto.commonui.core.utils.DateFormatter
import commonui.components.Spacer
import dimens.withFontScalingDp
import app.locale.LocaleManager
import org.koin.compose.koinInject
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.getDividerColor
import app.theme.getOtpBackgroundColor
import app.theme.spacingMedium

@Composable
fun SessionDateItem(
    sessionDate: SessionDate,
    disabled: Boolean,
    isSoldOut: Boolean,
    isFewLeft: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // LocaleManager is injected through Koin at composition time and is read below only to pick
    // the weekday pattern.
    val localeManager = koinInject<LocaleManager>()
    // Remembered so the same interaction source survives recomposition; with indication = null the
    // tile shows no press ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Disabled tiles take the theme's primary colour, paired with white text below; enabled tiles
    // use the other background.
    val filmDateItemBackgroundColor = if (disabled) MaterialTheme.colorScheme.primary else getOtpBackgroundColor()

    // The background is given the spacingMedium shape itself, so its corners are rounded even
    // though clip is applied after it.
    Box(
        modifier = modifier
            .background(filmDateItemBackgroundColor, spacingMedium())
            .clip(spacingMedium())
            .width(55.withFontScalingDp())
            .height(72.withFontScalingDp())
            .clickable(interactionSource = interactionSource, indication = null) {
                // The tile stays clickable when disabled but ignores the tap, so onClick runs only
                // for enabled dates; sold-out and few-left dates still fire it unless they are
                // also disabled.
                if (disabled.not()) onClick()
            }
    ) {
        Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            val textColor = if (disabled) Color.White else getDividerColor()
            // Sold out wins over few left: with both flags true the tag is the sold-out string,
            // and with neither it is null, so the weekday is shown instead.
            val sessionTag =
                if (isSoldOut) stringResource(ResourceIds.soldOut) else if (isFewLeft) stringResource(
                    ResourceIds.fewLeft
                ) else null
            // Pattern EEEE gives the full weekday name and EEE the abbreviated one, so Arabic gets
            // the full name while other languages get a short form such as Mon.
            val dateFormat =
                if (localeManager.getCurrentLanguage().isArabic) "EEEE" else "EEE"

            // One line with ellipsis keeps a long tag or full weekday name from wrapping inside
            // the fixed-width tile.
            Text(
                if (sessionTag != null) sessionTag else DateFormatter.formatDateTime(sessionDate.date, dateFormat),
                style = CustomTextStyle.smallRegular().copy(color = textColor),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(4.dp)

            // Pattern d is the day of month without zero padding, for example 5 rather than 05.
            Text(
                DateFormatter.formatDateTime(sessionDate.date, "d"),
                style = CustomTextStyle.smallBold().copy(color = textColor),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(4.dp)

            Text(
                DateFormatter.formatDateTime(sessionDate.date, "MMM"),
                style = CustomTextStyle.smallRegular().copy(color = textColor),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}
