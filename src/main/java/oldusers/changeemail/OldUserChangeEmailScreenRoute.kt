/*
 * Hosts the change-email form for old users and wires it to ChangeEmailViewModel. Local UI state
 * covers the inline error, the report button, the confirm flag and the form flag. It is driven
 * from three places: edits and clicks in the form, one-shot screen events from the view model, and
 * the result coming back from the contact-us screen. A successful send navigates to email
 * verification for the new address. Failure code 17 locks the button and offers a prefilled
 * contact-us report instead of a snackbar.
 */
package oldusers.changeemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import app.auth.flow.AuthFlowResult
import app.changeemail2.ChangeEmailScreen
import app.destinations.ContactUsScreenDestination
import app.destinations.OldUserVerifyEmailDestination
import app.navigation.ContactUsResultRecipientHolder
import app.navigation.ResultBackNavigatorHolder
import app.navigation.RootNavigationHolder
import app.resource.ResourceIds
import com.selmeto.commonui.core.utils.LoadResult
import com.ramcosta.composedestinations.result.NavResult
import commonui.components.PrimaryButtonState
import contactus5.ContactUsPreFilledFields
import contactus5.ReportSubmissionStatus
import kotlinx.coroutines.flow.collectLatest
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun OldUserChangeEmailScreenRoute(
    navController: DestinationsNavigator,
    rootNavController: app.navigation.RootNavigationHolder,
    userId: String?,
    phoneNumber: String,
    viewModel: ChangeEmailViewModel = koinViewModel(),
    resultNavigator: ResultBackNavigatorHolder,
    contactUsScreenResultRecipient: ContactUsResultRecipientHolder,
) {
    val uiState by viewModel.uiStateValue.collectAsState()
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    // Uses remember rather than rememberSaveable, so the inline error is dropped on a
    // configuration change while the other flags survive it.
    var error by remember { mutableStateOf<String?>(null) }
    var isDialogShown by rememberSaveable { mutableStateOf(false) }
    // Fed to isConfirmEnabled; it is cleared on every email edit and after a successful report,
    // and set again on code 17.
    var enable by rememberSaveable { mutableStateOf(true) }
    var errorMessage by rememberSaveable { mutableStateOf("") }
    // When false, the confirm button stays Disabled whatever the loading or validity state; only
    // an email edit turns it back on.
    var isFormEnabled by rememberSaveable { mutableStateOf(true) }
    // Resolved here during composition because stringResource is composable and cannot be called
    // from the callbacks below.
    val reportSubmissionSuccessMsg =
        stringResource(id = ResourceIds.reportSubmissionSuccessMessage)
    val reportSubmissionDefaultSubject =
        stringResource(id = ResourceIds.reportSubmissionDefaultSubject)

    // Runs on return from the contact-us screen. Any result clears the inline error, but only a
    // successful report shows the success snackbar and turns the confirm flag off.
    contactUsScreenResultRecipient.resultRecipient.onNavResult {
        val isReportSubmittedSuccessfully =
            it is NavResult.Value && it.value == ReportSubmissionStatus.ReportSubmittedSuccessfully
        error = null
        if (isReportSubmittedSuccessfully) {
            snackbar.SnackbarManager.showSuccess(reportSubmissionSuccessMsg)
            enable = false
        }
    }
    // Keyed on a constant, so the collector starts once and is not restarted on recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.screenEvents.collectLatest {
            when (it) {
                is LoadResult.Failure -> {
                    val code = it.error.code
                    // Error code 17 is shown on the form and in a dialog instead of a snackbar
                    if (code == 17) {
                        error = it.error.message
                        // The report description comes from the error object's "message" entry, or
                        // is empty when the object or the entry is missing.
                        errorMessage = it.error.errorObject?.get("message") ?: ""
                        isDialogShown = true
                        enable = true
                        isFormEnabled = false
                    } else {
                        snackbar.SnackbarManager.showError(it.error)
                        isDialogShown = false
                    }
                }

                // The success event; navigation passes the email held at this moment and marks it
                // as a new email.
                LoadResult.Idle -> {
                    navController.navigate(
                        OldUserVerifyEmailDestination(
                            viewModel.email,
                            userId,
                            isNewEmail = true
                        )
                    )
                }

            }
        }
    }


    // Worked cases: form disabled gives Disabled; loading gives Loading; otherwise a valid email
    // gives Idle and an invalid one gives Disabled.
    var state = PrimaryButtonState.Disabled

    if (isFormEnabled) {
        if (uiState is ChangeEmailUiState.LoadingState) {
            state = PrimaryButtonState.Loading

        } else {
            state = if (viewModel.submitting.value) {
                PrimaryButtonState.Idle
            } else {
                PrimaryButtonState.Disabled
            }

        }
    }
    // Editing the email clears the error, turns the confirm flag off and re-enables the form. Each
    // value change copies form validity into submitting for the button choice above. The report
    // action navigates on the root navigator with the email, phone, default subject and saved
    // error message prefilled.
    ChangeEmailScreen(
        screenName = "old_user_change_email",
        onBackPressed = { navController.navigateUp() },
        screenTitle = stringResource(id = ResourceIds.newEmail),
        formState = viewModel.validator,
        isEmailRequired = true,
        valuesChangeObservers = {
            viewModel.submitting.value = viewModel.validator.isValid()
        },
        emailValue = viewModel.email,
        onEmailChange = {
            viewModel.email = it
            error = null
            enable = false
            isFormEnabled = true
        },
        emailError = error,
        confirmButtonState = state,
        onConfirmButtonClick = {
            focusManager.clearFocus()
            error = null
            if (viewModel.validator.validateAll()) {
                // Reached only after validateAll passes; the error was cleared just before, so an
                // old code-17 message does not linger while the request runs.
                viewModel.changeEmail(userId)
            }
        },
        screenDescription = stringResource(id = ResourceIds.changeEmailMessage),
        showReportButton = isDialogShown,
        isConfirmEnabled = enable,

        onSubmitReportClick = {
            rootNavController.destinationsNavigator.navigate(
                ContactUsScreenDestination.buildRoute(
                    ContactUsPreFilledFields(
                        email = viewModel.email,
                        phoneNumber = phoneNumber,
                        subject = reportSubmissionDefaultSubject,
                        description = errorMessage
                    )
                )
            )
        },
    )
}
