/*
 * Renders a one-time-code entry made of a row of fixed-size character boxes, with a resend section
 * below it. A single hidden BasicTextField receives the keyboard input, and its decoration box
 * draws one drawCharView per position from the otpText the caller passes back in, so the caller
 * must feed each onOtpTextChange value back as otpText for the boxes to update. Box borders follow
 * otpComponentState and focus, and a loading indicator replaces the field while that state reports
 * success.
 */
package app.otp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.selmeto.commonui.core.utils.ComponentType
import commonui.components.ButtonState
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.VerticalSpacer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.ext.testTag
import resources.R
import app.theme.LoaderColor
import app.theme.otpBoxColor
import app.theme.otpTextColor
import utils.customScaledSp

/**
 * Renders a single OTP character box with optional cursor simulation.
 *
 * @param index Index of the character to render
 * @param text The full current OTP string
 * @param textColor Text color
 * @param fontSize Font size for character
 * @param size Size of the box
 * @param border Optional border of the box
 * @param backgroundColor Background color of the character box
 * @param showCursor Show cursor if true
 */
@Composable
private fun drawCharView(
    index: Int,
    text: String,
    textColor: Color,
    fontSize: TextUnit,
    size: Dp,
    border: BorderStroke?,
    backgroundColor: Color = Color.LightGray,
    showCursor: Boolean = false
) {
    // Used only to start the delayed toggle below.
    val scope = rememberCoroutineScope()
    // Holds the current blink phase, either empty or a bar; it is local to each box, so only the
    // box at the cursor position ever shows it.
    val (cursorText, setCursorText) = remember { mutableStateOf("") }

    // The cursor blinks in the box right after the last entered character
    val isCursorVisible = text.length == index && showCursor

    // Keying on cursorText makes each toggle restart this effect, so while the cursor is visible
    // the phase flips every 350 ms: "" becomes "|", which relaunches the effect and turns "|" back
    // into "". When visibility turns false the effect reruns and does nothing, which stops the
    // blinking.
    LaunchedEffect(cursorText, isCursorVisible) {
        if (isCursorVisible) {
            scope.launch {
                delay(350)
                setCursorText(if (cursorText.isEmpty()) "|" else "")
            }
        }
    }

    // Build box styling
    val sizedModifier = Modifier.size(size)
    // The background and border share the theme's extraSmall shape so the stroke follows the
    // rounded corners.
    val backgroundModifier = sizedModifier.background(backgroundColor, MaterialTheme.shapes.extraSmall)
    // A null border draws a plain filled box; the caller passes one only for the error state or
    // the focused cursor box.
    val boxModifier = if (border != null) {
        backgroundModifier.border(border, MaterialTheme.shapes.extraSmall)
    } else {
        backgroundModifier
    }

    // Boxes past the end of the entered text render empty; for text "12" and four boxes, indexes 2
    // and 3 get "".
    val charText = if (index < text.length) text[index].toString() else ""
    // The cursor box is at index == text.length, so it never holds a character and only the blink
    // phase needs showing there.
    val shownText = if (isCursorVisible) cursorText else charText
    val shownColor = if (isCursorVisible) Color.Black else textColor

    // Render character inside styled container
    Text(
        text = shownText,
        modifier = boxModifier.padding(0.dp),
        color = shownColor,
        fontSize = fontSize.value.customScaledSp,
        textAlign = TextAlign.Center
    )
}

/**
 * OTP input field composable with a resend section below it.
 *
 * @param otpText Current OTP string
 * @param onOtpTextChange Function called on input text change
 * @param onResendClick Function called when resend is requested
 * @param onComplete Function called once when all characters are entered
 */
@Composable
public fun otpComponent(
    otpText: String,
    modifier: Modifier = Modifier,
    onOtpTextChange: (String) -> Unit,
    onResendClick: () -> Unit,
    otpComponentState: OtpComponentState,
    resendOtpComponentState: ResendOtpState,
    textColor: Color = otpTextColor,
    charBackgroundColor: Color = otpBoxColor,
    fontSize: TextUnit = dimensionResource(R.dimen.otp_text_size).value.customScaledSp,
    charSize: Dp = fontSize.value.dp * 2,
    otpLength: Int = 4,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword,
        imeAction = ImeAction.Done
    ),
    horizontalPadding: Dp = 30.dp,
    borderWidth: Dp = 3.dp,
    onComplete: (String) -> Unit,
    enabled: Boolean = true,
    testTag: String = "",
    focusRequester: FocusRequester = remember { FocusRequester() },
    showResend: Boolean = false,
    resendTextRes: Int = R.string.resend_otp,
    resendButtonState: ButtonState = ButtonState.Idle,
    onSecondaryAction: (() -> Unit)? = null
) {
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding it.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Set from the text field's focus callback and used to decide both the cursor blink and the
    // cursor box border.
    var isFocused by remember { mutableStateOf(false) }
    // Built fresh from otpText each time with the selection collapsed at the end, so the caret
    // always sits after the last character.
    var textFieldValue = TextFieldValue(otpText, TextRange(otpText.length))
    // Last OTP reported through onComplete, so it is reported only once
    val completedOtp = rememberSaveable { mutableStateOf(otpText) }

    // The test tag is attached to the whole column, so it covers the boxes and the resend section.
    Column(
        modifier = modifier.testTag(testTag, "otp" + "_otp_field", ComponentType.Field),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Forces left-to-right layout so the code boxes fill from left to right even under a
        // right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(modifier = Modifier.height(80.dp), contentAlignment = Alignment.Center) {
                // While the state reports success the field is removed and cannot take input until
                // the state changes.
                if (otpComponentState.isSuccess()) {
                    LoadingIndicator(42.dp, color = LoaderColor, stepSize = StepSize.Large)
                } else {
                    // The field itself draws no text; its decorationBox ignores the inner text
                    // field and shows only the boxes, so input is visible only through otpText.
                    BasicTextField(
                        value = textFieldValue,
                        onValueChange = {
                            if (it.text.length <= otpLength) {
                                // Input longer than otpLength is dropped without notifying the
                                // caller, which caps the code at otpLength characters.
                                onOtpTextChange(it.text)
                                textFieldValue = it
                            }
                            if (it.text.length == otpLength) {
                                // Reaching the full length closes the keyboard on every such
                                // change, even when the same code was already reported.
                                keyboardController?.hide()
                                // completedOtp starts as the initial otpText and survives
                                // recreation through rememberSaveable, so a complete code is
                                // reported once. Typing "1234" fires onComplete, deleting to "123"
                                // and retyping "1234" does not, and "1235" fires again.
                                if (completedOtp.value != it.text) {
                                    completedOtp.value = it.text
                                    onComplete(it.text)
                                }
                            }
                        },
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .onFocusChanged { isFocused = it.isFocused },
                        enabled = enabled,
                        keyboardOptions = keyboardOptions,
                        decorationBox = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = horizontalPadding),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // One box per position, from 0 to otpLength - 1, spread evenly
                                // across the padded row.
                                for (index in 0 until otpLength) {
                                    // An error state outlines every box; otherwise only the next
                                    // empty box is outlined while focused. With "12" entered and
                                    // focus held, only index 2 gets the stroke.
                                    val border = if (otpComponentState.isError() || (index == otpText.length && isFocused)) {
                                        BorderStroke(borderWidth, otpComponentState.getStrokeColor())
                                    } else {
                                        null
                                    }
                                    // The whole otpText is passed so each box can pick its own
                                    // character and detect whether it is the cursor position;
                                    // isFocused enables the blink.
                                    drawCharView(
                                        index,
                                        otpText,
                                        textColor,
                                        fontSize,
                                        charSize,
                                        border,
                                        charBackgroundColor,
                                        isFocused
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
        // The resend section sits outside the left-to-right override, so it keeps the ambient
        // layout direction.
        VerticalSpacer(32.dp)
        // The resend callback, its state, the button's visibility, text resource and state, and
        // the optional secondary action are passed through unchanged.
        ResendOtpComponent(
            onResendClick,
            resendOtpComponentState,
            showButton = showResend,
            buttonTextRes = resendTextRes,
            buttonState = resendButtonState,
            onTextButtonClick = onSecondaryAction
        )
    }
}
