/*
 * Renders a one-time-code entry screen inside a Scaffold: a top bar picked by whether a title is
 * given, a header, an SMS listener and the code field, all in a centred scrolling column. The
 * screen keeps no code of its own. Typed text goes out through onOtpChange, a full code through
 * onComplete, SMS text through onSmsReceived and resend through resendOTP, and the caller feeds
 * otpValue back in. One FocusRequester is shared by the field and the auto-focus effect, while the
 * focus manager clears focus on taps and on resend.
 */
package otp.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.otp.otpComponent
import app.otp.OtpComponentState
import app.otp.ResendOtpState
import app.otp.SmsRetriever
import app.resource.R
import app.resource.ResourceIds
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import com.selmeto.commonui.core.utils.TestTagType
import com.selmeto.presentation.common.AuthenticationScreenHeader
import kotlinx.coroutines.job
import components.ImageTopAppBarComponent
import presentation.components.TextOnlyTopAppBarComponent
import ui.ext.testTag

/**
 * The code text is held by the caller: otpValue must be updated from onOtpChange, or typed digits
 * will not appear. fieldCount becomes the field's otpLength.
 */
@Composable
fun OtpScreen(
    screenName: String,
    topBarTitle: String? = null,
    headerTitle: String,
    headerDescription: String,
    otpValue: String,
    onSmsReceived: ((String) -> Unit)? = null,
    onOtpChange: (String) -> Unit,
    backButton: () -> Unit,
    onComplete: (String) -> Unit,
    resendOTP: () -> Unit,
    otpComponentState: OtpComponentState,
    resendOtpComponentState: ResendOtpState,
    isEnabled: Boolean,
    autoFocus: Boolean = true,
    isLoading: Boolean = false,
    fieldCount: Int = ResourceIds.OTP_COUNT,
    resendButtonState: PrimaryButtonState = PrimaryButtonState.Idle,
    secondaryButtonTextRes: Int = R.string.continue_as_guest,
    onClearFocus: (() -> Unit)? = null
) {
    // Read during composition so that the tap handler and the resend click can clear whatever
    // currently holds focus.
    val focusManager = LocalFocusManager.current

    // Remembered so one requester survives recomposition. The field and the auto-focus effect must
    // share this same instance.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so the tap detector is not restarted on recomposition. Any tap that no child
    // consumes clears focus.
    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(
                onTap = {
                    focusManager.clearFocus()
                }
            )
        },
        topBar = {
            topBarTitle?.let {
                // With a title, the text bar is shown. When topBarTitle is null, let yields null
                // and the elvis falls through to the image bar. Both bars send back presses to
                // backButton.
                TextOnlyTopAppBarComponent(
                    title = it,
                    onBackClick = backButton
                )
            } ?: ImageTopAppBarComponent(
                onNavigationClick = backButton
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(if (topBarTitle == null) 16.dp else 20.dp)
                .padding(innerPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column around this header is padded by 16dp without a title and 20dp with one,
            // on top of the scaffold's innerPadding. The header's test tags are prefixed with
            // screenName.
            AuthenticationScreenHeader(
                title = headerTitle,
                description = headerDescription,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 42.dp),
                testTagPrefix = screenName
            )

            Box(
                contentAlignment = Alignment.Center
            ) {
                // Messages reach onSmsReceived only when the caller supplied it; otherwise they
                // are dropped here.
                SmsRetriever(onSmsReceived = { message ->
                    onSmsReceived?.invoke(message)
                })

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Resend clears focus before calling resendOTP. showResend is true only when
                    // onClearFocus is supplied, and that same callback becomes the secondary
                    // action, labelled by secondaryButtonTextRes.
                    otpComponent(
                        otpText = otpValue,
                        modifier = Modifier.testTag(
                            screenName,
                            "",
                            TestTagType.Field
                        ),
                        onOtpTextChange = { onOtpChange.invoke(it) },
                        onResendClick = {
                            focusManager.clearFocus()
                            resendOTP()
                        },
                        otpComponentState = otpComponentState,
                        resendOtpComponentState = resendOtpComponentState,
                        onComplete = { onComplete.invoke(it) },
                        enabled = isEnabled,
                        testTag = screenName,
                        focusRequester = focusRequester,
                        otpLength = fieldCount,
                        showResend = onClearFocus != null,
                        resendTextRes = secondaryButtonTextRes,
                        resendButtonState = resendButtonState,
                        onSecondaryAction = onClearFocus
                    )
                }
            }
            // Fixed gap below the code field, inside the scrolling area.
            VerticalSpacer(80.dp)
            // Inside the Scaffold body, which is composed during layout: here the field and its
            // focus requester are attached by the time the effect runs. Not while the loader
            // stands in for the field.
            if (autoFocus && !otpComponentState.isSuccess()) {
                // Keyed on Unit, so it runs once each time the condition brings it into
                // composition. While isSuccess holds, the effect is out of composition and no new
                // request is made.
                LaunchedEffect(Unit) {
                    // Request focus once the effect's job has completed
                    coroutineContext.job.invokeOnCompletion {
                        // The effect body only registers this handler, so its job completes right
                        // after launch and focus is requested almost at once.
                        focusRequester.requestFocus()
                    }
                }
            }
        }
    }
}
