/*
 * Draws one showtime button inside a fixed-size rounded box, with the session time on top followed
 * by either an unavailable label or optional late-night and 3D badges. Colours come from three
 * when-chains in which highlighting takes precedence over the disabled state, so a highlighted
 * disabled session gets the highlighted colours but still shows the unavailable label. Taps go to
 * onDisabledClick for disabled sessions and to onClick otherwise, regardless of highlighting.
 * Child heights are fractions of the height parameter, so the inner rows follow the box size.
 */
package film_details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.selmeto.commonui.core.utils.DateFormatter
import utils.withFontScalingDp
import app.film.FilmExperienceSession
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.getAccentColor
import app.theme.getDividerColor
import app.theme.getOtpBackgroundColor
import app.theme.getPrimaryColor
import app.theme.getSuccessColor
import app.theme.spacingMedium
import presentation.components.AutoSizeText

@Composable
fun ShowTimeItem(
    filmExperienceSession: FilmExperienceSession,
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
    width: Dp = 82.dp,
    height: Dp = 48.withFontScalingDp,
    onDisabledClick: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Read once from the session, this flag decides both where a tap goes and which labels appear.
    val isDisabled = filmExperienceSession.isDisabled

    // Only highlighting changes the background; a disabled session that is not highlighted keeps
    // the normal background and is marked only by its text colours.
    val backgroundColor = when {
        isHighlighted -> MaterialTheme.colorScheme.primary
        else -> getOtpBackgroundColor()
    }

    // Colour for the unavailable and late-night labels.
    val timeQualifierTextColor = when {
        isHighlighted -> getOtpBackgroundColor()
        isDisabled -> getSuccessColor()
        else -> MaterialTheme.colorScheme.primary
    }

    val textColor = when {
        isHighlighted -> getOtpBackgroundColor()
        isDisabled -> getSuccessColor()
        else -> getDividerColor()
    }

    // Colour for the 3D badge text, chosen in the same precedence order as the other two chains.
    val badgeTextColor =
        when {
            isHighlighted -> getOtpBackgroundColor()
            isDisabled -> getAccentColor()
            else -> getPrimaryColor()
        }

    // Clip is applied before the background here, and the background also receives the shape, so
    // the corners are rounded either way.
    Box(
        modifier =
            modifier
                .size(width = width, height = height)
                .clip(spacingMedium())
                .background(backgroundColor, spacingMedium())
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Disabled taps go to onDisabledClick when it is provided and are otherwise
                    // ignored; onClick never fires for a disabled session.
                    if (isDisabled) {
                        onDisabledClick?.invoke()
                    } else {
                        onClick()
                    }
                },
        contentAlignment = Alignment.Center
    ) {
        // The column fills the full box height inside 1.dp padding and centres its children
        // vertically.
        Column(
            modifier = Modifier.height(height).align(Alignment.Center).padding(1.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The time row reserves 40% of the height: with a height of 48.dp that is 19.2.dp,
            // leaving 12.dp (25%) for each badge row.
            Box(modifier = Modifier.height(height.times(0.40f))) {
                // Pattern hh:mm a gives a 12-hour time with an AM/PM marker, for example 01:30 AM;
                // the colour is passed both in the style and as a separate argument.
                AutoSizeText(
                    DateFormatter.formatDateTime(filmExperienceSession.showtime, "hh:mm a"),
                    textStyle = CustomTextStyle.mediumRegular().copy(color = textColor),
                    color = textColor
                )
            }

            // A disabled session shows only the unavailable label, and unlike the badges that
            // label has no fixed-height wrapper.
            if (isDisabled) {
                AutoSizeText(
                    stringResource(ResourceIds.unavailable),
                    textStyle = CustomTextStyle.sp9Regular().copy(color = timeQualifierTextColor),
                    color = timeQualifierTextColor
                )
            } else {
                // Hours 0 through 5 inclusive count as late night: 05:59 gets the label and 06:00
                // does not.
                if (filmExperienceSession.showtime.hour in 0..5) {
                    Box(
                        modifier = Modifier.height(height.times(0.25f))
                    ) {
                        AutoSizeText(
                            stringResource(ResourceIds.lateNight),
                            textStyle = CustomTextStyle.sp9Regular().copy(color = timeQualifierTextColor),
                            color = timeQualifierTextColor
                        )
                    }
                }

                // A session can show both badges at once, stacked with late night above 3D.
                if (filmExperienceSession.is3DSession) {
                    Box(modifier = Modifier.height(height.times(0.25f))) {
                        // lineHeight is reset to Unspecified for this badge only; the late-night
                        // label keeps its style's line height.
                        AutoSizeText(
                            stringResource(ResourceIds.threeD),
                            textStyle = CustomTextStyle.sp9Bold().copy(color = badgeTextColor, lineHeight = TextUnit.Unspecified),
                            color = badgeTextColor
                        )
                    }
                }
            }
        }
    }
}
