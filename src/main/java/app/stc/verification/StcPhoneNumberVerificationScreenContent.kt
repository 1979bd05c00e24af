/*
 * Renders a stateless screen for entering a verification code sent to a phone number. The caller
 * supplies every value shown (number, current code, confirm button state, resend state and an
 * optional session state) and receives every user action through callbacks. A tap on the
 * background, the keyboard's Done key and the confirm button each clear focus, which closes the
 * keyboard. The confirm button's state also controls whether the code field can be edited.
 */
package app.stc.verification

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.booking4.SessionState
import app.otp.ResendOtpState
import app.otp.ResendOtpComponent
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.getDescriptionColor
import app.theme.getTitleColor
import booking.components.BookingSessionTimerComponent
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.Spacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.TextFormFieldComponent
import commonui.form.requiredValidator
import components.ImageTopAppBarComponent
import ui.ext.testTagText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource

/**
 * The code field starts from verificationCode and reports each edit through
 * onVerificationCodeChange. Whether a later verificationCode value reaches the field depends on
 * how FormComponent treats initValue.
 */
@Composable
internal fun StcPhoneNumberVerificationScreenContent(
    phoneNumber: String,
    verificationCode: String,
    confirmButtonState: PrimaryButtonState,
    onConfirmButtonClick: () -> Unit,
    onResendClick: () -> Unit,
    resendOtpComponentState: ResendOtpState,
    sessionState: SessionState? = null,
    onBackPressed: () -> Unit,
    onVerificationCodeChange: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current

    // Any state other than Loading counts as enabled. This value only drives the code field's
    // isEnabled, so typing is blocked while a confirmation is in progress. The button itself
    // receives confirmButtonState directly.
    val isConfirmButtonEnabled = confirmButtonState != PrimaryButtonState.Loading

    // Shared first segment of every test tag on this screen, so UI tests can find elements by
    // page.
    val testPage = "stc_phone_number_verification"

    Scaffold(
        // Tapping anywhere on the screen dismisses the keyboard
        modifier = Modifier
            .pointerInput(Unit) {
                // The constant Unit key installs the tap detector once rather than restarting it
                // on each recomposition. Taps that a child consumes, such as on the button, may
                // not reach it.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            },
        topBar = {
            ImageTopAppBarComponent(
                onNavigationClick = onBackPressed,
            ) {
                // With the default null, the top bar shows only the back navigation and no timer.
                sessionState?.let {
                    BookingSessionTimerComponent(
                        bookingSessionState = it,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .testTagText(testPage, "booking_session", "timer")
                    )
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(38.dp)

            Text(
                text = stringResource(ResourceIds.verificationCode),
                style = CustomTextStyle.sp20LargeBold.copy(color = getTitleColor()),
                modifier = Modifier
                    .testTagText(testPage, testPage, "text")
            )

            Spacer()

            // The phone number is passed as the format argument of the description string
            // resource.
            Text(
                text = stringResource(ResourceIds.verificationCodeDescription, phoneNumber),
                style = CustomTextStyle.largeRegular.copy(color = getDescriptionColor()),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .testTagText(testPage, testPage, "text")
            )

            Spacer(88.dp)

            // The form holds a single field with requiredValidator. Its numeric keyboard's Done
            // action only closes the keyboard and does not trigger confirmation.
            FormComponent(
                state = { FormState() },
                fields = {
                    listOf(
                        TextFormFieldComponent(
                            key = "verification_code",
                            modifier = Modifier
                                .testTagText(testPage, "verification_code", "text_field"),
                            label = stringResource(ResourceIds.verificationCode),
                            placeholder = stringResource(ResourceIds.verificationCode),
                            initValue = verificationCode,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            validators = listOf(requiredValidator()),
                            isEnabled = isConfirmButtonEnabled,
                            onValueChange = { value -> onVerificationCodeChange(value) }
                        )
                    )
                }
            )

            Spacer(20.dp)

            // Resend clicks go straight to the caller. The component's display is driven entirely
            // by resendOtpComponentState.
            ResendOtpComponent(
                onResendClick = onResendClick,
                resendOtpComponentState = resendOtpComponentState
            )

            Spacer(40.dp)

            // Focus is cleared before onConfirmButtonClick runs, so the keyboard is already
            // closing when the caller reacts, for example by switching the button to Loading.
            PrimaryButtonComponent(
                labelRes = ResourceIds.confirm,
                onClick = {
                    focusManager.clearFocus()
                    onConfirmButtonClick()
                },
                modifier = Modifier.fillMaxWidth(),
                state = confirmButtonState
            )
        }
    }
}
