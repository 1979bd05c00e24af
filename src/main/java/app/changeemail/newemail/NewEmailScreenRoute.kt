/*
 * Runs the screen for entering a new email and reacts to the result of the email change. On every
 * recomposition it copies confirmationEmail into the view model and reads the submit state. A
 * LaunchedEffect collects one-shot screen events: Idle navigates to the confirmation destination
 * with both emails, and Failure either shows a snackbar or, for code 17, shows the error inline.
 * In the code 17 case it also disables the confirm button and shows a report button. That button
 * opens the contact-us screen pre-filled with the server message, and the result clears the inline
 * error. Editing the email resets the error and re-enables the button.
 */
package app.changeemail.newemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import app.changeemail2.ChangeEmailScreen
import app.destinations.ConfirmNewEmailDestination
import app.destinations.ContactUsScreenDestination
import app.navigation.RootNavigationHolder
import app.R
import com.ramcosta.composedestinations.result.ResultRecipient
import com.selmeto.commonui.core.utils.LoadResult
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import commonui.components.PrimaryButtonState
import contactus5.ContactUsPreFilledFields
import contactus5.ReportSubmissionStatus
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import snackbar.SnackbarManager

@Composable
fun NewEmailScreenRoute(
    viewModel: NewEmailViewModel = koinViewModel(),
    confirmationEmail: String = "",
    phoneNumber: String,
    navController: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    contactUsScreenResultRecipient: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>
) {
    // This runs on every recomposition, so the view model always holds the latest argument value.
    viewModel.confirmationEmail = confirmationEmail
    val focusManager: FocusManager = LocalFocusManager.current
    val state by viewModel.state.collectAsState()
    val validationError = remember {
        mutableStateOf<String?>(null)
    }
    val formButtonEnabled = rememberSaveable {
        mutableStateOf(true)
    }
    val dialogState = rememberSaveable {
        mutableStateOf(false)
    }
    val spinnerState = rememberSaveable {
        mutableStateOf(true)
    }
    // Despite its name, this is true whenever the state is not Loading, and it is passed as
    // isConfirmEnabled.
    val formSubmitting =
        state !is SubmitState.Loading
    val submittedState = rememberSaveable {
        mutableStateOf("")
    }
    val successMessage = stringResource(id = R.string.report_submission_success_message)
    // Keyed on the state holders, so the lambda is rebuilt only when those holders or the message
    // string change.
    var emailSendingResultListener = remember(validationError, successMessage, spinnerState) {
        { result: NavResult<ReportSubmissionStatus> ->
            val requestContactUs = when (result) {
                is NavResult.Value -> result.value == ReportSubmissionStatus.ReportSubmittedSuccessfully
                // A cancelled contact-us screen is handled like an unsuccessful report: the inline
                // error is cleared and no snackbar is shown.
                NavResult.Canceled -> false
            }
            validationError.value = null
            if (requestContactUs) {
                snackbar.SnackbarManager.showSuccess(successMessage)
                // After a successful report, spinnerState is set to false, which is the same value
                // an email edit sets.
                spinnerState.value = false
            }
        }
    }
    // Handles the ReportSubmissionStatus coming back from the contact-us screen opened at
    // onSubmitReportClick.
    contactUsScreenResultRecipient.onNavResult(emailSendingResultListener)
    val subject = stringResource(id = R.string.contact_us_subject)
    // Keyed on a constant, so the collection starts once when this enters composition;
    // collectLatest cancels work on an event if a newer one arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            when (it) {
                // Navigation to confirmation happens only on an Idle event from screenEvents.
                LoadResult.Idle -> {
                    navController.navigate(
                        ConfirmNewEmailDestination.createRoute(
                            viewModel.newEmail,
                            viewModel.confirmationEmail
                        )
                    )
                }

                is LoadResult.Failure -> {
                    val includeSuccessCode = it.error
                    // Error code 17 is shown inline with the contact-us option instead of a snackbar
                    if (includeSuccessCode.code != 17) {
                        SnackbarManager.showError(error = includeSuccessCode)
                        dialogState.value = false
                    } else {
                        validationError.value = includeSuccessCode.message
                        // The error object's "message" entry becomes the contact-us description,
                        // and a missing entry gives an empty string.
                        submittedState.value = includeSuccessCode.errorObject?.get("message") ?: ""
                        spinnerState.value = true
                        dialogState.value = true
                        // The button stays disabled until the email is edited, because
                        // onEmailChange sets this back to true.
                        formButtonEnabled.value = false
                    }
                }
            }
        }
    }
    ChangeEmailScreen(
        screenName = "new_email_screen",
        screenTitle = stringResource(id = R.string.new_email),
        onBackPressed = { navController.popBackStack() },
        screenDescription = stringResource(id = R.string.change_email_message),
        confirmButtonTextRes = R.string.submit,
        formState = viewModel.events,
        isEmailRequired = true,
        isConfirmEnabled = formSubmitting,
        valuesChangeObservers = { viewModel.isLoading.value = viewModel.events.isValid() },
        emailValue = viewModel.newEmail,
        onEmailChange = {
            viewModel.newEmail = it
            validationError.value = null
            formButtonEnabled.value = true
            spinnerState.value = false
        },
        emailError = validationError.value,
        confirmButtonState = when {
            // The order of these checks matters. After a code 17 failure the button stays Disabled
            // even while the state is Loading. It is Idle only when isLoading is true, and
            // isLoading is set from events.isValid().
            !formButtonEnabled.value -> PrimaryButtonState.Disabled
            state is SubmitState.Loading -> PrimaryButtonState.Loading
            viewModel.isLoading.value -> PrimaryButtonState.Idle
            else -> PrimaryButtonState.Disabled
        },
        onConfirmButtonClick = {
            focusManager.clearFocus()
            validationError.value = null
            if (viewModel.events.validateAll()) {
                // This runs only when every field in the form passes validateAll.
                viewModel.changeEmail()
            }
        },
        showReportButton = dialogState.value,
        onSubmitReportClick = {
            rootNavController.destinationsNavigator.navigate(
                ContactUsScreenDestination.buildRoute(
                    preFilledFields = ContactUsPreFilledFields(
                        email = viewModel.newEmail,
                        phoneNumber = phoneNumber,
                        subject = subject,
                        description = submittedState.value
                    )
                )
            )
        }
    )
}
