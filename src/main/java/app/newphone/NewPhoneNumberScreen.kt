/*
 * Composable screen where the user enters a new phone number, which is written into the view model
 * and submitted through changePhoneNumber when Confirm is tapped. A LaunchedEffect collects the
 * view model's screen events. LoadResult.Idle navigates to the confirm screen with the number and
 * country code. A failure with code 17 locks the input, shows the server message and reveals a
 * second button that opens the contact-us screen with prefilled fields. That screen's result comes
 * back through the result recipient and clears the error. The Confirm button's state is derived on
 * each recomposition from the local flags, the view model's loading state and form validity.
 */
package app.newphone

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import presentation.components.TextOnlyTopAppBarComponent
import com.selmeto.commonui.core.utils.LoadResult
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import contactus5.ContactUsPreFilledFields
import contactus5.ReportSubmissionStatus
import app.destinations.ConfirmNewPhoneDestination
import app.destinations.ContactUsScreenDestination
import commonui.form.FormComponent
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.phoneNumberValidator
import commonui.form.requiredValidator
import kotlinx.coroutines.flow.collectLatest
import ui.ext.testTagText
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import app.R
import snackbar.SnackbarManager
import app.theme.CustomTextStyle
import app.theme.descriptionColor
import app.theme.titleColor

@Composable
fun NewPhoneNumberScreen(
    viewModel: ChangePhoneNumberViewModel = koinViewModel(),
    otpCode: String,
    navController: DestinationsNavigator,
    contactUsScreenResultRecipient: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>
) {
    // This runs on every recomposition, so countryCode is reset to the passed otpCode each time.
    // The navigation to the confirm screen reads it back from the view model.
    viewModel.countryCode = otpCode
    val focusManager = LocalFocusManager.current
    val state = viewModel.state.collectAsState()
    val phoneNumber = viewModel.phoneNumber.collectAsState()
    // isSubmitted and errorMessage use plain remember, so they reset after a configuration change.
    // The rememberSaveable flags below survive it.
    var isSubmitted by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var showReportButton by rememberSaveable { mutableStateOf(false) }
    var userInputPhoneNumber by rememberSaveable { mutableStateOf("") }
    var isInputEnabled by rememberSaveable { mutableStateOf(true) }
    // This state drives only the report button; the Confirm button computes its own state further
    // down.
    var primaryButtonState by rememberSaveable { mutableStateOf(PrimaryButtonState.Idle) }

    // stringResource is composable, so both strings are resolved here for use inside the
    // non-composable result callback and onClick lambdas.
    val phoneNumberSubmittedMessage = stringResource(R.string.phone_number_submitted)
    val failedToSubmitMessage = stringResource(R.string.failed_to_submit)

    contactUsScreenResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                when (result.value) {
                    // A successful report shows a snackbar and disables the report button so the
                    // same number is not reported twice.
                    ReportSubmissionStatus.ReportSubmittedSuccessfully -> {
                        errorMessage = null
                        SnackbarManager.showSuccess(phoneNumberSubmittedMessage)
                        primaryButtonState = PrimaryButtonState.Disabled
                    }

                    ReportSubmissionStatus.ReportNotSubmitted -> {
                        errorMessage = null
                    }
                }
            }

            // Backing out of the contact-us screen only clears the error; the report button stays
            // visible and enabled.
            NavResult.Canceled -> errorMessage = null
        }
    }

    // The constant key starts the collection once when the screen enters composition and keeps it
    // running while the screen stays there.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                // Idle is the success signal here: it navigates with the number currently held in
                // the view model's phoneNumber flow.
                LoadResult.Idle -> navController.navigate(
                    ConfirmNewPhoneDestination.createRoute(
                        phoneNumber.value,
                        viewModel.countryCode
                    )
                )

                is LoadResult.Failure -> {
                    // Error code 17 keeps the entered number and offers reporting it to support
                    val alreadyVerified =
                        event.error.code == 17
                    // Code 17 keeps the form's number, shows the server message under the field
                    // and resets the report button to Idle.
                    if (alreadyVerified) {
                        errorMessage = event.error.message
                        showReportButton = true
                        primaryButtonState = PrimaryButtonState.Idle
                        // The errorObject "message" entry, or an empty string when missing,
                        // becomes the description later sent to contact us.
                        val metaMessage = event.error.errorObject?.get("message") ?: ""
                        userInputPhoneNumber = metaMessage
                        // Turning input off forces Confirm to Disabled until the user edits the
                        // number again.
                        isInputEnabled = false
                    } else {
                        // Other failures only show a snackbar and hide the report button.
                        SnackbarManager.showError(event.error)
                        showReportButton = false
                    }
                }

                else -> Unit
            }
        }
    }

    // The field is disabled only while the view model reports Loading.
    val shouldEnablePhoneNumberForm = when(state.value) {
        is ScreenState.Loading -> false
        else -> true
    }

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            // Tapping anywhere outside a field clears focus, which dismisses the keyboard.
            detectTapGestures(onTap = {
                focusManager.clearFocus()
            })
        },
        topBar = {
            TextOnlyTopAppBarComponent(
                title = stringResource(R.string.phone_number),
                onBackClick = {
                    navController.popBackStack()
                },
            )
        },
    ) { paddingValues ->
        val screenName = "new_phone_number"
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(18.dp)
            Text(
                text = stringResource(R.string.new_phone_number),
                style = CustomTextStyle.sp20LargeBold.copy(color = titleColor),
                modifier = Modifier.testTagText(
                    screenName,
                    "new_phone_number",
                    "text"
                ),
            )
            VerticalSpacer()
            Text(
                text = stringResource(R.string.add_new_phone_number_instructions),
                style = CustomTextStyle.largeRegular.copy(color = descriptionColor),
                modifier = Modifier.testTagText(
                    screenName,
                    "change_phone_new_phone_screen_desc",
                    "text"
                ),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(88.dp)
            // The form validates against viewModel.events, and each change recomputes isFormValid.
            // An edit stores code plus number in the view model, clears the error and disables the
            // report button. It re-enables input and marks isSubmitted when the number part is
            // empty, which keeps Confirm disabled.
            FormComponent(
                state = { viewModel.events },
                fields = {
                    listOf(
                        PhoneNumberFormFieldComponent(
                            key = "phone_number",
                            modifier = Modifier.testTagText(screenName, "phone_number", "text_field"),
                            initialPhoneNumber = phoneNumber.value,
                            validators = listOf(requiredValidator(), phoneNumberValidator()),
                            enabled = shouldEnablePhoneNumberForm,
                            errorMessage = errorMessage,
                            onPhoneNumberChanged = { code, phone, _ ->
                                viewModel.phoneNumber.value = code + phone
                                isSubmitted = phone.isEmpty()
                                errorMessage = null
                                primaryButtonState = PrimaryButtonState.Disabled
                                isInputEnabled = true
                            },
                        ),
                    )
                },
                changeObservers = {
                    listOf({ _: Any? ->
                        viewModel.isFormValid.value = viewModel.events.isValid()
                    })
                },
            )
            VerticalSpacer(52.dp)
            // The checks run in order. A locked input gives Disabled even when the form is valid.
            // Otherwise Loading wins. A valid form with a non-empty number (isSubmitted false)
            // gives Idle. Anything else is Disabled.
            val buttonState = when {
                !isInputEnabled -> PrimaryButtonState.Disabled
                state.value is ScreenState.Loading -> PrimaryButtonState.Loading
                viewModel.isFormValid.value -> when (isSubmitted) {
                    false -> PrimaryButtonState.Idle
                    else -> PrimaryButtonState.Disabled
                }

                else -> PrimaryButtonState.Disabled
            }
            // The error is cleared before validateAll runs, so a failing validation shows only the
            // validators' messages. changePhoneNumber is called only when every field passes.
            PrimaryButtonComponent(
                labelRes = R.string.confirm,
                modifier = Modifier.fillMaxWidth().testTagText(screenName, "confirm", "button"),
                state = buttonState,
                onClick = {
                    focusManager.clearFocus()
                    errorMessage = null
                    if (viewModel.events.validateAll()) viewModel.changePhoneNumber()
                }
            )

            // This appears only after a code 17 failure. The report prefills the stored phone
            // number, the "failed to submit" text as subject and the server-provided message as
            // description.
            if (showReportButton) {
                VerticalSpacer(16.dp)
                PrimaryButtonComponent(
                    labelRes = R.string.submit_correct_phone_number,
                    style = PrimaryButtonComponentStyle.Outlined,
                    state = primaryButtonState,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        navController.navigate(
                            ContactUsScreenDestination.buildRoute(
                                ContactUsPreFilledFields(
                                    phoneNumber = phoneNumber.value,
                                    subject = failedToSubmitMessage,
                                    description = userInputPhoneNumber
                                )
                            )
                        )
                    },
                )
            }
        }
    }
}
