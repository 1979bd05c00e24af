/*
 * Renders the complete-profile destination and connects it to CompleteProfileViewModel. The view
 * model's state flows feed the form, and its one-shot screenEvents go to ProfileEffectCollector
 * together with the local mutable flags that the collector updates. A single modal bottom sheet
 * wraps the Scaffold, and sheetContent decides whether it shows the avatar picker or the gender
 * picker. Results coming back from the contact-us and email-verification destinations either
 * adjust the same local flags or leave the screen. navigateToHome replaces the current navigation
 * graph with the main screen.
 */
package completeprofile

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import state.AvatarState
import bottomsheet.BaseBottomSheetComponent
import commonui.components.ButtonState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import contactus5.ReportSubmissionStatus
import designsystem.R
import app.destinations.ContactUsScreenDestination
import app.destinations.VerifyEmailCompleteProfileScreenRouteDestination
import app.destinations.MainScreenDestination
import app.verifyemail.EmailVerificationResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import snackbar.SnackbarManager
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.presentation.components.SelectProfilePictureBottomSheet
import presentation.components.SelectGenderBottomSheetComponent
import models2.UserUIModel
import models2.toDomain

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Destination
fun CompleteProfileScreen(
    navigator: DestinationsNavigator,
    navController: NavController,
    isFlagEnabled: Boolean,
    shouldShowSheet: Boolean = false,
    user: UserUIModel? = null,
    viewModel: CompleteProfileViewModel = koinViewModel(
        parameters = { parametersOf(CompleteProfileViewModelArgs(user?.toDomain())) }
    ),

    contactUsScreenResultRecipient: ResultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>,
    emailVerificationScreenResult: ResultRecipient<VerifyEmailCompleteProfileScreenRouteDestination, EmailVerificationResult>,
) {
    val focusManager = LocalFocusManager.current
    val focusRequesterBirthDate = remember { FocusRequester() }
    val focusRequesterGender = remember { FocusRequester() }
    // Stays null until a picker is chosen, and the sheet body draws nothing for null.
    val sheetContent = remember { mutableStateOf<ProfileSelection?>(null) }
    // Holds the modal bottom sheet state, which starts Hidden; skipHalfExpanded makes show()
    // expand fully instead of stopping halfway.
    val snackbarHostState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()
    // hide() and show() suspend while the sheet animates, so both are launched in the
    // composition's coroutine scope, which is cancelled when the screen leaves composition.
    val handleCloseSheet = {
        coroutineScope.launch { snackbarHostState.hide() }
    }
    val openSheet = {
        coroutineScope.launch { snackbarHostState.show() }
    }
    // The rememberSaveable values survive configuration changes, while the plain remember values
    // such as contactUsReason and the email error flags reset to their defaults.
    val firstName = rememberSaveable { mutableStateOf("") }
    val contactUsReason = remember { mutableStateOf<String?>(null) }
    val isNicknameEnabled = rememberSaveable { mutableStateOf(false) }
    val isFirstNameEnabled = rememberSaveable { mutableStateOf(true) }
    val isBirthDateEnabled = rememberSaveable { mutableStateOf(true) }
    val avatarState by viewModel.avatarsStateFlow.collectAsState()
    val isLoading = viewModel.loadingStateFlow.collectAsState()
    val birthDate = viewModel.birthDate.collectAsState()
    val phoneNumber = viewModel.displayName.collectAsState()
    val emailError = remember { mutableStateOf<String?>(null) }
    val showEmailError = remember { mutableStateOf(false) }
    val isEmailLocked = remember { mutableStateOf(false) }
    val email = viewModel.email

    // Only the Active action counts as loading: it disables the button, and its negation is passed
    // to the content as the enabled flag.
    val loading = isLoading.value is NavAction.Active
    val title = stringResource(R.string.complete_profile_title)
    val clickedButtonText = stringResource(R.string.complete_profile_button_text)
    // Example: when loading is false and isFirstNameEnabled is true, the button is Idle. Once a
    // successful contact-us report sets isFirstNameEnabled to false, the button stays Disabled
    // even after loading ends.
    val buttonState = when {
        loading ->
            ButtonState.Disabled

        isFirstNameEnabled.value -> {
            ButtonState.Idle
        }

        else ->
            ButtonState.Disabled
    }

    // The constant key starts the collector once when the screen enters composition and keeps it
    // running across recompositions; collectLatest cancels a still-running handler when a newer
    // event arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest(
            ProfileEffectCollector(
                shouldShowSheet, navigator, navController, viewModel, isNicknameEnabled,
                showEmailError, isBirthDateEnabled, emailError, contactUsReason
            )
        )
    }

    // Every outcome from the contact-us destination clears contactUsReason. Only a successful
    // submission also shows a success snackbar with the screen title and clears
    // isFirstNameEnabled.
    contactUsScreenResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                when (result.value) {
                    ReportSubmissionStatus.ReportSubmittedSuccessfully -> {
                        contactUsReason.value = null
                        SnackbarManager.showSuccess(title)
                        isFirstNameEnabled.value = false
                    }

                    ReportSubmissionStatus.ReportNotSubmitted -> {
                        contactUsReason.value = null
                    }
                }
            }

            NavResult.Canceled -> {
                contactUsReason.value = null
            }
        }
    }
    // Only a verified email leaves the screen, by popping it off the back stack; a failed or
    // cancelled verification keeps the user here.
    emailVerificationScreenResult.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                when (result.value) {
                    EmailVerificationResult.EmailVerifiedSuccessfully -> {
                        navigator.navigateUp()
                    }

                    EmailVerificationResult.EmailNotVerified -> {}
                }
            }

            NavResult.Canceled -> {}
        }
    }
    BaseBottomSheetComponent(
        state = snackbarHostState,
        content = {
            Scaffold(
                topBar = { ProfileFieldsContent(focusManager, shouldShowSheet, navigator, 0)() },
            ) { paddingValues ->
                CompleteProfileContent(
                    focusManager, isFlagEnabled, "complete_profile", buttonState, viewModel, !loading,
                    sheetContent, openSheet, focusRequesterBirthDate, focusRequesterGender, birthDate,
                    isEmailLocked, emailError, showEmailError, isBirthDateEnabled, phoneNumber,
                    navigator, navController, isLoading, user, isNicknameEnabled, clickedButtonText,
                    contactUsReason
                )(paddingValues)
            }
        },
    ) {
        // The null case, before any picker has been chosen, falls to the else branch and leaves
        // the sheet empty.
        when (sheetContent.value) {
            ProfileSelection.SelectProfilePicture -> {
                // Avatars are loaded lazily the first time the picker is shown
                if (avatarState is AvatarState.AvatarsIdle) {
                    viewModel.getAvatars()
                }
                SelectProfilePictureBottomSheet(
                    flow = "complete_profile",
                    state = avatarState,
                    selected = viewModel.selectedAvatar.value,
                    onAvatarSelect = ImagePickedAction(handleCloseSheet, viewModel),
                    onImageSelect = FilePickedAction(handleCloseSheet, viewModel),
                )
            }

            ProfileSelection.SelectGender -> {
                SelectGenderBottomSheetComponent(
                    text = "complete_profile",
                    selected = viewModel.gender.value,
                ) { gender ->
                    handleCloseSheet()
                    // The hide runs in its own coroutine, so the gender is stored right away
                    // without waiting for the closing animation.
                    viewModel.gender.value = gender
                }
            }
            else -> {}
        }
    }
}

/**
 * Navigates to MainScreenDestination and pops up to the current graph's route inclusively, so the
 * entries of that graph leave the back stack and Back cannot return to them.
 */
internal fun navigateToHome(navigator: DestinationsNavigator, navController: NavController) {
    val route = navController.graph.route ?: ""
    navigator.navigate(MainScreenDestination) {
        popUpTo(route) {
            inclusive = true
        }
    }
}
