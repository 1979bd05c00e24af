/*
 * Renders a phone-number login screen and connects it to LoginViewModel. The view model's state
 * flows drive the UI: the current UiState decides whether inputs are enabled and whether the
 * submit button shows loading. One-shot screen events are collected once and turned into snackbars
 * or navigation. Two local flags, phone entered and terms accepted, are combined into
 * submitEnabled, and both input callbacks must recompute it. Submitting validates the form before
 * calling login, and focus moves to the phone field after the first composition.
 */
package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.flow.AuthFlowResult
import app.auth.flow.AuthFlowScreenDependencies
import app.content.StaticPageType
import app.destinations.DynamicPageScreenDestination
import app.navigation.ResultBackNavigatorHolder
import app.navigation.RootNavigationHolder
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.linkTextColor
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import com.selmeto.commonui.core.utils.TestTagType
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.phoneNumberValidator
import commonui.form.requiredValidator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.job
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.AcceptTermsAndConditionsCheckComponent
import components.ImageTopAppBarComponent
import com.selmeto.presentation.common.AuthenticationScreenHeader
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import ui.ext.testTag

@Composable
fun LoginScreen(
    navController: DestinationsNavigator,
    loginViewModel: LoginViewModel,
    rootNavController: RootNavigationHolder,
    resultNavigator: ResultBackNavigatorHolder,
    authFlowScreenDependencies: AuthFlowScreenDependencies
) {
    val uiState by loginViewModel.uiState.collectAsState()
    val fullPhoneNumber by loginViewModel.fullPhoneNumber.collectAsState()
    val phoneNumber by loginViewModel.phoneNumber.collectAsState()
    // Inputs and the terms checkbox stay editable only in the idle or error states, so they lock
    // while a request is in LoadingState or any other state.
    val canSubmit = uiState is UiState.IdleState || uiState is UiState.ErrorState<*>
    val eventMessage = stringResource(R.string.login_event_message)
    // The leading plus is dropped for display, so a fullPhoneNumber of "+15551234" appears in the
    // message as "15551234".
    val phoneNumberMessage = stringResource(
        R.string.login_phone_number_message,
        fullPhoneNumber.removePrefix("+")
    )
    // The event collector below is launched only once and would otherwise keep the message
    // captured at launch. This wrapper lets it read the latest formatted number each time an event
    // arrives.
    val currentPhoneNumberMessage by rememberUpdatedState(phoneNumberMessage)
    // A constant key starts this collector on first composition and never restarts it while the
    // screen stays composed. With collectLatest, a new event cancels any handler block still
    // suspended for the previous one.
    LaunchedEffect(key1 = true) {
        loginViewModel.screenEvents.collectLatest { event ->
            if (event is UiEvent.ShowMessageEvent) {
                SnackbarManager.showMessage(
                    SnackbarMessage(
                        message = eventMessage,
                        icon = R.drawable.snackbar_icon,
                        type = SnackbarType.Default
                    )
                )
            } else if (event is UiEvent.ShowPhoneNumberMessageEvent) {
                SnackbarManager.showMessage(
                    SnackbarMessage(
                        message = currentPhoneNumberMessage,
                        icon = R.drawable.snackbar_icon,
                        type = SnackbarType.Default
                    )
                )
            } else if (event is UiEvent.NavigateEvent) {
                // Event navigation uses the screen's own navigator, while the back arrow and the
                // terms link below use the root navigator.
                navController.navigate(event.destination)
            } else if (event is UiEvent.ShowErrorEvent) {
                // The error from the event goes to the snackbar manager unchanged, so the manager
                // decides how it is displayed.
                SnackbarManager.showError(event.error)
            }
        }
    }
    val focusManager = LocalFocusManager.current

    val focusRequester = remember { FocusRequester() }
    // Seeded from the view model only once because of remember. After that, the checkbox callback
    // keeps it in sync.
    var termsAccepted by remember { mutableStateOf(loginViewModel.isTermsAccepted) }
    val formState = remember { FormState() }

    // Seeded from the number already held in the view model, so a screen that opens with a stored
    // number and accepted terms starts with submit enabled.
    var phoneEntered by remember { mutableStateOf(phoneNumber.isNotEmpty()) }
    // This is stored state, not derived state, so it goes stale unless every writer of
    // phoneEntered or termsAccepted also reassigns it.
    var submitEnabled by remember { mutableStateOf(phoneEntered && termsAccepted) }

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { focusManager.clearFocus() })
        },
        topBar = {
            ImageTopAppBarComponent(onNavigationClick = { rootNavController.destinationsNavigator.navigateUp() })
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
                .navigationBarsPadding()
                .imePadding()
                .padding(paddingValues),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Used as the common prefix for the test tags of the header, field, checkbox and
            // buttons, so UI tests depend on this exact value.
            val screenName = "login"
            AuthenticationScreenHeader(
                stringResource(R.string.login_title),
                stringResource(R.string.login_subtitle),
                Modifier.padding(horizontal = 16.dp, vertical = 42.dp),
                screenName
            )

            Column {
                FormComponent(
                    { formState },
                    {
                        // The field is fed the combined code-plus-number value, not the separate
                        // phoneNumber flow.
                        val value = fullPhoneNumber
                        val validators = listOf(requiredValidator(), phoneNumberValidator())
                        val fieldModifier = Modifier
                            .focusRequester(focusRequester)
                            .testTag(screenName, "phone_number", TestTagType.Field)
                        listOf(
                            PhoneNumberFormFieldComponent(
                                "phone_number",
                                fieldModifier,
                                value,
                                validators = validators,
                                enabled = canSubmit,
                                onPhoneNumberChanged = { code, phone, _ ->
                                    loginViewModel.fullPhoneNumber.value = code + phone
                                    loginViewModel.phoneNumber.value = code + phone
                                    phoneEntered = phone.isNotEmpty()
                                    submitEnabled = phoneEntered && termsAccepted
                                }
                            )
                        )
                    },
                    spacing = 0.dp
                )

                VerticalSpacer(8.dp)
                // Checkbox changes are reported to the view model first, so its stored acceptance
                // and the local flag stay in step.
                AcceptTermsAndConditionsCheckComponent(
                    termsAccepted,
                    { checked ->
                        loginViewModel.onTermsAcceptedChanged(checked)
                        termsAccepted = checked
                        // Reads whether digits were typed, together with the value just assigned
                        // above.
                        submitEnabled = phoneEntered && termsAccepted
                    },
                    canSubmit,
                    R.string.terms_and_conditions_label,
                    CustomTextStyle.checkboxText,
                    CustomTextStyle.checkboxLink,
                    {
                        // The terms page is opened by building a dynamic page route from the
                        // TermsAndConditions type name.
                        rootNavController.destinationsNavigator.navigate(
                            DynamicPageScreenDestination.createRoute(StaticPageType.TermsAndConditions.toString())
                        )
                    },
                    screenName
                )
            }

            Column {
                // Disabled takes priority. Loading is shown only when both conditions for
                // submitting hold and the view model reports LoadingState.
                val submitButtonState = if (submitEnabled) {
                    if (uiState is UiState.LoadingState) PrimaryButtonState.Loading else PrimaryButtonState.Idle
                } else {
                    PrimaryButtonState.Disabled
                }
                VerticalSpacer(16.dp)
                PrimaryButtonComponent(
                    R.string.login_submit,
                    {
                        // Login runs only when every registered field passes its validators, which
                        // here are required and phone-number format. If validation fails, nothing
                        // is sent and focus stays where it was.
                        if (formState.validateAll()) {
                            loginViewModel.login()
                            focusManager.clearFocus()
                        }
                    },
                    Modifier
                        .fillMaxWidth()
                        .testTag(screenName, "submit", TestTagType.Button),
                    state = submitButtonState
                )
                VerticalSpacer(16.dp)
                // The skip option appears only when the auth flow asks for it. It closes the flow
                // by returning AuthFlowResult.Dismissed to the caller instead of navigating
                // forward.
                if (authFlowScreenDependencies.withSkipLoginOption) {
                    PrimaryButtonComponent(
                        R.string.skip,
                        { resultNavigator.backNavigator.navigateBack(AuthFlowResult.Dismissed) },
                        Modifier
                            .fillMaxWidth()
                            .testTag(screenName, "skip_button", TestTagType.Button),
                        linkTextColor,
                        PrimaryButtonComponentStyle.Text,
                        PrimaryButtonState.Idle,
                        CustomTextStyle.button.copy(color = linkTextColor)
                    )
                }
            }
        }
    }

    // The effect body has no suspending work, so its job completes right after starting. By then
    // the focusRequester has been attached to the phone field during composition.
    LaunchedEffect(Unit) {
        // Requests focus for the phone field once the effect has been launched after composition
        coroutineContext.job.invokeOnCompletion { focusRequester.requestFocus() }
    }
}
