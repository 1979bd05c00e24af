/*
 * Renders a resend-OTP row whose trailing element follows ResendOtpState: a clock-formatted
 * countdown, a small loading spinner, or a tappable resend label, with an optional text-style
 * primary button below. The caller owns all state and passes it in on each recomposition; the
 * composable only reads it and forwards clicks through the two callbacks. Test tags use the
 * caller's tag as the screen name.
 */
package app.otp

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.LoadingIndicator
import commonui.components.PrimaryButtonState
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.verticalSpacer
import com.selmeto.commonui.core.utils.TestTagType
import ui.ext.formatSecondsClock
import ui.ext.testTag

@Composable
fun ResendOtpComponent(
    onResendClick: () -> Unit,
    resendOtpComponentState: ResendOtpState,
    tag: String = "",
    showButton: Boolean = false,
    @StringRes buttonTextRes: Int = ResourceIds.defaultTextButtonLabel,
    buttonState: PrimaryButtonState = PrimaryButtonState.Idle,
    onTextButtonClick: (() -> Unit)? = null
) {
    val verticalArrangement = Arrangement.Top
    Column(
        verticalArrangement = verticalArrangement, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The prompt gets two trailing spaces to separate it from the countdown, spinner or
            // action label placed right after it in the row.
            Text(
                text = "${stringResource(ResourceIds.resendOtpPrompt)}  ",
                style = CustomTextStyle.getMediumRegular().copy(
                    color = ThemeColors.getDescriptionColor()
                )
            )

            // Shared by the countdown and the resend label so both use the bold outline-colored
            // style.
            val textStyle = CustomTextStyle.getMediumBold().copy(
                color = ThemeColors.getOutlineColor()
            )
            when (resendOtpComponentState) {
                is ResendOtpState.Countdown -> {
                    // Countdown.time is formatted by formatSecondsClock; the tag's component name
                    // concatenates to resend_otpcountdown_timer with no separator.
                    Text(
                        modifier = Modifier.testTag(
                            screenName = tag,
                            componentName = "resend_otp" + "countdown_timer",
                            componentType = TestTagType.Text
                        ),
                        text = resendOtpComponentState.time.formatSecondsClock(),
                        style = textStyle
                    )
                }

                // Loading is an object, so it is matched by equality rather than with is.
                ResendOtpState.Loading -> {
                    LoadingIndicator(
                        size = 18.dp,
                        color = ThemeColors.getOutlineColor(),
                    )
                }

                else -> {
                    // Reached for both Initial and Enabled, so the resend label is shown in either
                    // state.
                    Text(
                        modifier = Modifier
                            .clickable {
                                // Initial also reaches this branch, so without this check tapping
                                // the label before the flow is enabled would trigger a resend.
                                if (resendOtpComponentState is ResendOtpState.Enabled)
                                    onResendClick()
                            }
                            .testTag(
                                screenName = tag,
                                componentName = "resend_otp" + "resend",
                                componentType = TestTagType.Button
                            ),
                        text = stringResource(ResourceIds.resendOtpAction),
                        style = textStyle
                    )
                }
            }
        }
        // showButton defaults to false, so the secondary text button and its 26dp gap appear only
        // when the caller asks for them.
        if (showButton) {
            verticalSpacer(26.dp)
            // onTextButtonClick is optional; when it is null, clicking the button does nothing.
            PrimaryButtonComponent(
                labelRes = buttonTextRes,
                onClick = {
                    onTextButtonClick?.invoke()
                },
                color = ThemeColors.getOutlineColor(),
                style = PrimaryButtonComponentStyle.Text,
                state = buttonState
            )
        }
    }
}
