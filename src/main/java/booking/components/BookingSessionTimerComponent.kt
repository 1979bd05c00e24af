/*
 * Shows a session countdown: the remaining seconds in a SessionState are clamped at zero and shown
 * as minutes and seconds above a fixed label, and both texts are tinted with one color picked from
 * the same state.
 */
package booking.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.booking4.SessionState
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import ui.ext.formatMinutesSeconds

@Composable
fun BookingSessionTimerComponent(bookingSessionState: SessionState, modifier: Modifier = Modifier) {
    // A negative remaining time such as -5 is clamped to 0, so it displays the same as NotStarted
    // or Expired.
    val sessionTime = when (bookingSessionState) {
        SessionState.NotStarted, SessionState.Expired -> 0L
        is SessionState.InSession -> if (bookingSessionState.remainingSeconds < 0) 0L else bookingSessionState.remainingSeconds
    }

    // The last minute and the expired state are shown in the warning color
    val tintColor = when (bookingSessionState) {
        // Before the session starts the normal title color is used, even though the time reads 0.
        SessionState.NotStarted -> ThemeColors.getTitleColor()
        is SessionState.InSession -> if (sessionTime <= 60) ThemeColors.getBorderColor() else ThemeColors.getTitleColor()
        SessionState.Expired -> ThemeColors.getBorderColor()
    }

    // The threshold check above uses the clamped value, so 60 seconds exactly, and any clamped
    // negative, already take the border color.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The value and the label share tintColor, so they change color together.
        Text(
            text = sessionTime.formatMinutesSeconds(),
            style = CustomTextStyle.getSmallBold().copy(color = tintColor),
        )
        Text(
            text = stringResource(ResourceIds.sessionTimerLabel),
            style = CustomTextStyle.getSp9Regular().copy(color = tintColor),
        )
    }
}
