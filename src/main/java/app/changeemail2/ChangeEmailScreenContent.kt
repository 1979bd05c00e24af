/*
 * Renders a stateless screen for entering a new email address, taking every value and callback
 * from its caller. Typed text leaves through onEmailChange, and every form change also triggers
 * valuesChangeObservers. The shared FormState validates the field, and emailError is passed in as
 * an extra message. Pressing confirm first clears focus and then hands control to
 * onConfirmButtonClick. Flags decide whether an outlined report button and a secondary text button
 * appear below it.
 */
package app.changeemail2

import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import commonui.components.TextButtonComponent
import commonui.components.VerticalSpacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.requiredValidator
import ui.ext.testTagText
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import presentation.components.TextOnlyTopAppBarComponent

/**
 * Defaults mean callers may omit the subtitle, the confirm label, the enable flag, the text button
 * and its handler, but must always supply onSubmitReportClick, even when the report button is
 * hidden.
 */
@Composable
fun ChangeEmailScreen(
    screenName: String,
    screenSubtitle: String? = null,
    onBackPressed: () -> Unit,
    screenTitle: String,
    screenDescription: String,
    formState: FormState,
    isEmailRequired: Boolean,
    valuesChangeObservers: () -> Unit,
    emailValue: String,
    onEmailChange: (String) -> Unit,
    emailError: String?,
    confirmButtonState: PrimaryButtonState,
    onConfirmButtonClick: () -> Unit,
    @StringRes confirmButtonTextRes: Int = ResourceIds.confirm,
    showReportButton: Boolean,
    isConfirmEnabled: Boolean = true,
    onSubmitReportClick: () -> Unit,
    showTextButton: Boolean = false,
    onSecondaryClick: (() -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    // The result goes only to the report button; the confirm button shows confirmButtonState
    // unchanged. For example, with a Loading confirm button and isConfirmEnabled true, this gives
    // Disabled, so the report button cannot be pressed while confirmation runs.
    val isEnabledState = if (confirmButtonState != PrimaryButtonState.Loading && isConfirmEnabled) {
        PrimaryButtonState.Idle
    } else {
        PrimaryButtonState.Disabled
    }

    Scaffold(
        // Tapping anywhere outside the input hides the keyboard.
        modifier = Modifier.pointerInput(Unit) {
            // The Unit key installs the tap detector once, so it is not restarted on
            // recomposition.
            detectTapGestures(onTap = { focusManager.clearFocus() })
        },
        topBar = {
            if (screenSubtitle != null) {
                // With a subtitle, the bar shows it as its title; with none, the bar is built
                // without a title.
                TextOnlyTopAppBarComponent(
                    title = screenSubtitle,
                    onBackClick = { onBackPressed() },
                )
            } else {
                TextOnlyTopAppBarComponent(
                    onBackClick = { onBackPressed() },
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VerticalSpacer(18.dp)

            // Test tags combine screenName with a fixed element id and kind, so tags stay distinct
            // when several screens reuse this layout.
            Text(
                text = screenTitle,
                modifier = Modifier.testTagText(screenName, "change_email_new_email_title", "text"),
                style = CustomTextStyle.headline.copy(color = primaryTextColor),
            )

            VerticalSpacer()

            Text(
                text = screenDescription,
                modifier = Modifier.testTagText(screenName, "change_email_new_email_desc", "text"),
                textAlign = TextAlign.Center,
                style = CustomTextStyle.body.copy(color = secondaryTextColor),
            )

            // The fixed spacers give the vertical rhythm; the Column scrolls, so on short displays
            // the button is reached by scrolling, not squeezed.
            VerticalSpacer(88.dp)

            // The state lambda returns the caller's FormState, so validation results live with the
            // caller, not in this composable.
            FormComponent(
                state = { formState },
                fields = {
                    listOf(
                        TextFormFieldComponent(
                            key = "email",
                            modifier = Modifier.testTagText(screenName, "email", "text_field"),
                            label = stringResource(ResourceIds.emailLabel),
                            placeholder = stringResource(ResourceIds.emailLabel),
                            initValue = emailValue,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done,
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            validators = listOf(requiredValidator(), emailValidator()),
                            customErrorMessage = emailError,
                            onValueChange = {
                                onEmailChange(it)
                            },
                        )
                    )
                },
                changeObservers = { listOf({ _: Any? -> valuesChangeObservers() }) },
            )

            VerticalSpacer(52.dp)

            // Clearing focus before the callback closes the keyboard as submission starts.
            PrimaryButtonComponent(
                labelRes = confirmButtonTextRes,
                onClick = {
                    focusManager.clearFocus()
                    onConfirmButtonClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagText(screenName, "confirm", "button"),
                state = confirmButtonState,
            )

            // The report button is only composed when showReportButton is true. When composed, it
            // uses the outlined style.
            if (showReportButton) {
                VerticalSpacer(16.dp)
                PrimaryButtonComponent(
                    labelRes = ResourceIds.submitReport,
                    onClick = { onSubmitReportClick() },
                    modifier = Modifier.fillMaxWidth(),
                    style = PrimaryButtonComponentStyle.Outlined,
                    state = isEnabledState,
                )
            }

            // The secondary button is always Idle. If onSecondaryClick is null, tapping it does
            // nothing because the safe call skips the invoke.
            if (showTextButton) {
                VerticalSpacer(26.dp)
                TextButtonComponent(
                    state = PrimaryButtonState.Idle,
                    labelRes = ResourceIds.secondaryAction,
                    onClick = { onSecondaryClick?.invoke() },
                    color = MaterialTheme.colors.onBackground,
                )
            }
        }
    }
}
