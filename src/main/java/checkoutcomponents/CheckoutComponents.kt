/*
 * Holds two checkout composables. One is a session timer that collects the booking view model's
 * session state, draws it, and calls onTimeout when the state turns Expired. The other is a banner
 * row whose whole area is one tap target.
 */
package checkoutcomponents

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking4.BookingViewModel
import app.booking4.SessionState
import booking.components.BookingSessionTimerComponent

/**
 * Shows the booking session timer and calls onTimeout once the session has expired.
 */
@Composable
fun CheckoutTimerComponent(bookingViewModel: BookingViewModel, onTimeout: () -> Unit) {
    val sessionState by bookingViewModel.sessionState.collectAsState()
    // Keyed on the session state, so onTimeout runs once each time the state changes to Expired
    // rather than on every recomposition. A recomposition that keeps the same Expired value does
    // not call it again.
    LaunchedEffect(sessionState) {
        if (sessionState is SessionState.Expired) onTimeout()
    }
    // The timer is drawn for every session state, Expired included.
    BookingSessionTimerComponent(sessionState, Modifier.padding(horizontal = 10.dp))
}

/**
 * Asks a user with an incomplete profile to complete it; a tap opens the profile step.
 */
@Composable
fun CompleteProfileBanner(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit
) {
    // The click sits on the whole row, so the icon and the text share one tap target; the icon has
    // no content description.
    Row(modifier = modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(iconRes), contentDescription = null)
        Text(text = stringResource(textRes), style = MaterialTheme.typography.body2, modifier = Modifier.padding(start = 8.dp))
    }
}
