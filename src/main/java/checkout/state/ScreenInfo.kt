/*
 * Bundles the Compose focus manager with the user agent and screen and timezone values that may be
 * null.
 */
package checkout.state

import androidx.compose.ui.focus.FocusManager

data class ScreenInfo(
    val focusManager: FocusManager,
    val timezoneOffset: Int?,
    val screenWidthInPx: Int?,
    val screenHeightWithoutActionBarInPx: Int?,
    val userAgent: String
)
