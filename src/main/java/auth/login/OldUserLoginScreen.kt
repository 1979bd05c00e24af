/*
 * Shows a login screen for a returning user, with a header that names the given email, one
 * editable email field and two buttons. The field's text is stored in the view model's username,
 * and each change reports the form's validity through setSuccess. The view model's uiState decides
 * the submit button's state. Submitting runs loginOldUser, and the outcome comes back through
 * screenEvents: Idle opens the email verification screen and Failure shows an error snackbar.
 */
package auth.login

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import app.destinations.OldUserChangeEmailScreenRouteDestination
import app.destinations.OldUserVerifyEmailDestination
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.PrimaryButtonState
import commonui.components.Spacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.requiredValidator
import com.selmeto.commonui.core.utils.LoadResult
import com.selmeto.commonui.core.utils.TestTagType as TestTag
import com.selmeto.presentation.common.AuthenticationScreenHeader
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel
import components.ImageTopAppBarComponent
import snackbar.SnackbarManager
import ui.ext.testTag

/**
 * The username parameter is used only for navigation and for loginOldUser. It is separate from
 * viewModel.username, which holds the text in the field. The email parameter only fills the header
 * description, and phoneNumber is only passed to the change-email route.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "RestrictedApi")
@Composable
fun OldUserLoginScreen(
    navController: DestinationsNavigator,
    username: String?,
    phoneNumber: String,
    email: String,
    viewModel: OldUserLoginViewModel = koinViewModel(),
) {
    // Shared by the page-wide tap handler and the field's Next action, so both hide the keyboard
    // the same way.
    val focusManager = LocalFocusManager.current
    // Kept across recompositions so that FormComponent, the change observer and the submit click
    // all read and validate the same FormState.
    val formState = remember { mutableStateOf(FormState()) }

    // Reacts to one-off events emitted by the view model
    LaunchedEffect(true) {
        // Keyed on a constant, so collection starts once when the screen enters composition and is
        // cancelled when it leaves. Because of collectLatest, a new event cancels a handler that
        // is still running.
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is LoadResult.Idle -> navController.navigate(
                    OldUserVerifyEmailDestination(
                        viewModel.username,
                        username,
                        false,
                    )
                )

                is LoadResult.Failure -> SnackbarManager.showError(event.error)
            }
        }
    }

    // Tapping outside of the inputs dismisses the keyboard
    val pageModifier = Modifier
        .pointerInput(Unit) {
            // Any tap on the page clears focus, which dismisses the keyboard opened by the email
            // field.
            detectTapGestures(onTap = {
                focusManager.clearFocus()
            })
        }

    // The back action pops this screen off the navigation stack.
    val topBar: @Composable (() -> Unit) = {
        ImageTopAppBarComponent(
            onNavigationClick = { navController.popBackStack() },
        )
    }



    // The Scaffold's content padding goes last on the Column, after the navigation bar and IME
    // insets, so the content clears the top bar.
    Scaffold(modifier = pageModifier, topBar = topBar, content = { padding ->

        val state by viewModel.uiState.collectAsState()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .imePadding()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(42.dp)

            // The email argument is formatted into the description string resource. The
            // "old_uer_login" prefix matches the test tags on the field and the submit button.
            AuthenticationScreenHeader(
                title = stringResource(ResourceIds.oldUserLoginTitle),
                description = stringResource(ResourceIds.oldUserLoginDescription, email),
                modifier = Modifier.Companion.padding(horizontal = 20.dp),
                testTagPrefix = "old_uer_login",
                )

            Spacer(60.dp)

            // The field starts from viewModel.username and writes every edit back to it. After
            // each change, the observer passes the current result of isValid() to the view model.
            // The field must be non-empty and a valid email (requiredValidator plus
            // emailValidator).
            FormComponent(
                state = { formState.value },
                fields = {
                    listOf(
                        TextFormFieldComponent(
                            key = "email",
                            modifier = Modifier
                                .testTag("old_uer_login", "email", TestTag.Field),
                            label =stringResource(ResourceIds.emailLabel),
                            placeholder = stringResource(ResourceIds.emailLabel),
                            initValue = viewModel.username,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    focusManager.clearFocus()
                                }
                            ),
                            validators = listOf(requiredValidator(), emailValidator()),
                            onValueChange = {
                                viewModel.username = it
                            }
                        )
                    )

                },
                modifier = Modifier.padding(horizontal = 20.dp),
                changeObservers = {

                    listOf({ _ ->
                        viewModel.setSuccess(formState.value.isValid())

                    })
                },
            )

            Spacer(32.dp)
            // A fixed message between the form and the change-email action, with no horizontal
            // padding.
            Text(text = stringResource(ResourceIds.oldUserLoginMessage),
                style = CustomTextStyle.getMediumBold().copy(color = ThemeColors.descriptionColor),
            )

            Spacer(32.dp)

            // Navigates with the username and phoneNumber parameters, not with the text currently
            // in the field.
            PrimaryButtonComponent(labelRes = ResourceIds.changeEmail,
                onClick = {
                    navController.navigate(
                        OldUserChangeEmailScreenRouteDestination.buildRoute(
                            username,
                            phoneNumber
                        )
                    )
                },
                color = ThemeColors.outlineColor,
                style = PrimaryButtonComponentStyle.Text)

            Spacer(32.dp)

            // Maps the view model state to the button: Idle becomes Disabled, Success becomes Idle
            // (clickable) and Loading shows progress. For example, while a login request is in
            // flight the state is Loading, so the button shows Loading.
            val buttonState = when (state) {
                is OldUserLoginState.Idle -> PrimaryButtonState.Disabled
                is OldUserLoginState.Success -> PrimaryButtonState.Idle
                is OldUserLoginState.Loading -> {
                    PrimaryButtonState.Loading
                }
            }

            PrimaryButtonComponent(
                labelRes = ResourceIds.submit,
                state = buttonState,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .testTag("old_uer_login", "submit", TestTag.Button),
                onClick = {
                    if (formState.value.validateAll()) {
                        // Runs only after validateAll() succeeds for every field. The call gets
                        // the username parameter, while the edited email is already in
                        // viewModel.username. The result arrives through screenEvents, not as a
                        // return value.
                        viewModel.loginOldUser(username)
                    }
                }
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    })
}
