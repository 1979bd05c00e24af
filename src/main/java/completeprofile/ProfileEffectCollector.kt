/*
 * Turns each OnboardingEvent into navigation or error-state updates. Navigation events pick a
 * route from nextScreen, and isLocked decides between going home and going back. Error events
 * either mark the email field as invalid, writing email states that SubmitFieldCallback later
 * resets, or show a snackbar. Events of any other kind, and any other destination, are ignored.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import app.destinations.VerifyEmailCompleteProfileScreenRouteDestination
import completeprofile.OnboardingEvent.ErrorEvent
import completeprofile.OnboardingEvent.NavigateToNextScreenEvent
import completeprofile.OnboardingEvent.ScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import models2.UserUIModel
import androidx.navigation.NavController
import snackbar.SnackbarManager

class ProfileEffectCollector(
    private val isLocked: Boolean,
    private val navigator: DestinationsNavigator,
    private val navController: NavController,
    private val viewModel: CompleteProfileViewModel,
    private val showErrorDialog: MutableState<Boolean>,
    private val showEmailError: MutableState<Boolean>,
    private val isEmailValid: MutableState<Boolean>,
    private val emailError: MutableState<String?>,
    private val emailErrorDetails: MutableState<String?>
) : suspend (OnboardingEvent) -> Unit {
    override suspend fun invoke(value: OnboardingEvent) {
        when (value) {
            is NavigateToNextScreenEvent -> {
                when (value.nextScreen) {
                    ScreenDestination.HOME_SCREEN -> {
                        // A locked profile reaches home through navigateToHome. Otherwise
                        // navigator.navigateUp() is called.
                        if (isLocked) {
                            navigateToHome(navigator, navController)
                        } else {
                            navigator.navigateUp()
                        }
                    }

                    // The route carries a UserUIModel built from the view model's current fields.
                    // dateOfBirth is null when no birth date is set; otherwise it is that day at
                    // midnight, via atStartOfDay. continueToHomeScreen is true only for a locked
                    // profile.
                    ScreenDestination.VERIFY_EMAIL_SCREEN -> {
                        // navigate with the default options
                        navigator.navigate(
                            VerifyEmailCompleteProfileScreenRouteDestination.buildRoute(
                                continueToHomeScreen = isLocked,
                                user = UserUIModel(
                                    id = -1,
                                    email = viewModel.email,
                                    phoneNumber = viewModel.displayName.value,
                                    firstName = viewModel.firstName,
                                    lastName = viewModel.lastName,
                                    gender = viewModel.gender.value,
                                    dateOfBirth = viewModel.birthDate.value?.atStartOfDay()
                                ),
                                profileImageUrl = viewModel.avatarUrl
                            )
                        )
                    }

                    else -> {}
                }
            }

            is ErrorEvent -> {
                when (value.error.code) {
                    // Code 17 is shown against the email field instead of in a snackbar. An empty
                    // details string is stored when errorObject has no "message" entry.
                    17 -> {
                        // The error dialog flag is raised together with the email error.
                        // showEmailError, isEmailValid and emailError are the same holders that
                        // SubmitFieldCallback sets back to hidden, valid and null when the email
                        // is edited.
                        setShowErrorDialog(showErrorDialog, true)
                        setShowEmailError(showEmailError, true)
                        setEmailValid(isEmailValid, false)
                        // The error's message becomes the email error text shown for the field.
                        setEmailError(emailError, value.error.message)
                        setEmailErrorDetails(emailErrorDetails, value.error.errorObject?.get("message") ?: "")
                    }
                    else -> {
                        // Any other code goes to the global SnackbarManager. The dialog flag is
                        // set to false, so a true value left by an earlier code-17 error does not
                        // persist.
                        SnackbarManager.showError(value.error)
                        setShowErrorDialog(showErrorDialog, false)
                    }
                }
            }

            else -> {}
        }
    }
}
