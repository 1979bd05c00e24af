/*
 * Renders a profile-editing form that reads its values from the view model and wires up one shared
 * bottom sheet, navigation and result handling. State flows from the view model drive the form,
 * the picture preview and the save button, and each user edit is written straight back into a
 * view-model field. The sheet serves three actions, and the actionClicked value set just before
 * opening it decides which sheet body is shown. A Success load state shows a snackbar and leaves
 * the screen. The view model's event stream and the verification screen's result either navigate
 * onward, show an error or call saveProfile.
 */
package app.editprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.R
import app.destinations.ChangeEmailFlowScreenDestination
import app.destinations.RequestChangePhoneNumberScreenRouteDestination
import app.destinations.VerifyUserEmailScreenRouteDestination
import presentation.components.CircularProfileImage
import presentation.components.SelectGenderBottomSheetComponent
import app.presentation.components.SelectProfilePictureBottomSheet
import presentation.components.TextOnlyTopAppBarComponent
import app.editprofile.LoadState
import app.theme.AppTypography
import app.theme.TextSecondary
import verifyemail.VerifyUserEmailResult
import bottomsheet.BaseBottomSheetComponent
import coil.compose.rememberAsyncImagePainter
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.PrimaryButtonComponentStyle
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import androidx.activity.compose.BackHandler
import com.selmeto.commonui.core.utils.ScreenState
import commonui.form.DatePickerFormFieldComponent
import commonui.form.FormComponent
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.lengthValidator
import commonui.form.userNameValidator
import commonui.form.requiredValidator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import snackbar.SnackbarManager
import ui.ext.testTagText
import ui.ext.getLabelRes
import state.AvatarState
import java.time.LocalDateTime

/**
 * Composable entry point. The view model is resolved through Koin unless one is passed in, and
 * editable defaults to false. resultRecipient delivers what the e-mail verification destination
 * returns to this screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditProfileScreen(

    viewModel: EditProfileViewModel = koinInject(),

    editable: Boolean = false,

    navController: DestinationsNavigator,

    resultRecipient: ResultRecipient<VerifyUserEmailScreenRouteDestination, VerifyUserEmailResult>

) {

    // The profile may be null. The whole form is composed only when it is non-null, so until a
    // profile arrives only the scaffold and top bar appear.
    val profileState by viewModel.profile.collectAsState()

    // Used to clear focus on any tap outside a field, on the last-name Done action and before a
    // save is attempted.
    val focusManager = LocalFocusManager.current

    // This requester is attached to the last-name field, so the first-name field's Next action
    // moves focus there.
    val focusRequester = remember { FocusRequester() }

    // Survives recomposition and stays null until the user picks an action, so the sheet shows
    // nothing (the else branch) before that. Each opener sets this before calling openSheet, so
    // the sheet body matches the control that opened it.
    var actionClicked by remember {

        mutableStateOf<EditProfileAction?>(null)

    }

    // With skipHalfExpanded set, show() goes straight to the fully expanded state instead of
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // This scope is tied to the composition, so coroutines started for showing or hiding the sheet
    // are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Both helpers launch a coroutine because hide() and show() are suspend functions. The
    // returned Job is ignored by every caller.
    val closeSheet = { coroutineScope.launch { sheetState.hide() } }

    val openSheet = { coroutineScope.launch { sheetState.show() } }

    // Avatar loading state. The picture sheet reads it to decide whether to start loading and what
    // to display.
    val avatarState by viewModel.avatarsState.collectAsState()

    val screenState by viewModel.screenState.collectAsState()

    val birthDate by viewModel.birthDate.collectAsState()

    // The save button and every editable control depend on this value through saveButtonIsEnable
    // and saveButtonState.
    val message by viewModel.message.collectAsState()

    // The explicit cast is needed because screenState is a delegated local property, and Kotlin
    // cannot smart-cast those after an is check.
    if (screenState is LoadState.Success) {

        val successState = screenState as LoadState.Success

        // The effect is keyed on the Success value, so it runs once per distinct Success. It does
        // not run again on later recompositions that see an equal value.
        LaunchedEffect(successState) {
            SnackbarManager.showSuccessResource(
                messageResourceId = R.string.your_profile_has_been_updated,
            )
            // Leaves the screen after the success snackbar has been requested.
            navController.navigateUp()
        }

    }

    // In editable mode the screen cannot be left with the back button
    BackHandler(onBack = {
        if (!editable) {
            // When editable is false, back simply pops this screen. When editable is true, the
            // handler still consumes the press but does nothing.
            navController.navigateUp()
        }
    })

    // The constant key starts collection once, when the screen enters composition, and keeps it
    // running until the screen leaves. collectLatest cancels the handling of an earlier event if a
    // newer one arrives before that handling finishes.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            // The view model sends NavigateBack once it has started the e-mail verification.
            if (event == EditProfileEvent.NavigateBack) {
                // profileState is a delegated property, so reading it here gets the current
                // profile rather than the one seen at first composition. If the profile is null,
                // the route is built with an empty string.
                navController.navigate(VerifyUserEmailScreenRouteDestination.createRoute(profileState?.email ?: ""))
            } else if (event is EditProfileEvent.ShowError) {
                // Shows the event's error as an error snackbar.
                SnackbarManager.showError(event.error)
            }
        }
    }

    // Runs when the verification destination returns to this screen, whether it was cancelled or
    // returned a value.
    resultRecipient.onNavResult { resultBack ->

        when (resultBack) {

            // A cancelled verification changes nothing, and the form keeps its current edits.
            NavResult.Canceled -> Unit

            is NavResult.Value -> {

                when (resultBack.value) {

                    VerifyUserEmailResult.Dismissed -> Unit

                    // Only a Verified result goes on to save. Dismissed leaves the profile unsaved
                    // and the form untouched.
                    VerifyUserEmailResult.Verified -> {

                        // Saves with whatever values the form holds in the view model at the
                        // moment the result arrives.
                        viewModel.saveProfile()

                    }

                }

            }

        }

    }

    // Acts as the shared interaction gate. The picture button, name fields, date picker, gender
    // picker and e-mail/phone button all check it. For example, while screenState is Loading it is
    // false, so every one of those controls is disabled.
    val saveButtonIsEnable = screenState !is LoadState.Loading && message !is ScreenState.Empty

    // Gender and birth date can be chosen only while the stored profile has none. Once a value is
    // stored, the date picker is disabled and the gender field stops accepting clicks.
    val genderNotSet = profileState?.gender == null
    val birthDateNotSet = profileState?.dateOfBirth == null

    // Used as the prefix for every test tag on this screen.
    val screenName = "edit_profile"

    // The sheet wraps the whole scaffold. Opening and closing it only toggles sheetState, and what
    // it shows comes from sheetContent below.
    BaseBottomSheetComponent(

        state = sheetState,

        content = {

            Scaffold(

                modifier = Modifier.pointerInput(Unit) {

                    // The Unit key keeps the tap detector from restarting on recomposition.
                    // Tapping any empty area clears focus from the active field.
                    detectTapGestures(onTap = { focusManager.clearFocus() })

                },

                topBar = {

                    Box(modifier = Modifier.background(Color.Transparent)) {

                        // The back arrow follows the same rule as the BackHandler: it acts only
                        // when editable is false.
                        TextOnlyTopAppBarComponent(

                            title = stringResource(id = R.string.edit_your_profile),

                            // No back action in editable mode, matching the BackHandler above,
                            // which ignores back presses there.
                            onBackClick = { if (!editable) navController.navigateUp() }

                        )

                    }

                }

            ) { paddingValues ->

                if (profileState != null) {

                    // verticalScroll comes before both paddings, so the scaffold insets and the
                    // 20dp margin are part of the scrolled content rather than a fixed frame.
                    Column(

                        modifier = Modifier

                            .fillMaxSize()

                            .verticalScroll(rememberScrollState())

                            .padding(paddingValues)

                            .padding(20.dp),

                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {

                        // The box is 16dp wider than the 124dp image, so the edit button aligned
                        // to BottomEnd sits partly outside the circle.
                        Box(modifier = Modifier.width(140.dp)) {

                            // Preview order is: a picked image file first, then a chosen avatar's
                            // URL, then the stored photo URL. The sheet callbacks clear one of
                            // picture and avatar whenever they set the other, so at most one of
                            // them is set after a selection.
                            if (viewModel.picture.value != null) {

                                Image(
                                    painter = rememberAsyncImagePainter(viewModel.picture.value!!),
                                    contentDescription = stringResource(id = R.string.profile_picture),
                                    modifier = Modifier
                                        .size(124.dp)
                                        .clip(CircleShape)
                                        .testTagText(screenName, "profile_picture", "image"),
                                    contentScale = ContentScale.Crop
                                )

                            } else {

                                // Falls back to the profile's stored photoUrl when no avatar is
                                // chosen or the chosen avatar has no URL.
                                val imageUrl = if (viewModel.avatar.value?.url != null) {
                                    viewModel.avatar.value?.url
                                } else {
                                    // The enclosing profileState != null check ensures a non-null
                                    // profile at the time this composes.
                                    profileState!!.photoUrl
                                }

                                CircularProfileImage(imageUrl, 124.dp, screenName)

                            }

                            // Both enabled and the onClick check use saveButtonIsEnable, so the
                            // sheet cannot open while the screen is busy.
                            IconButton(
                                onClick = {
                                    if (saveButtonIsEnable) {
                                        // Selects the picture branch of sheetContent before the
                                        // sheet animates in.
                                        actionClicked = EditProfileAction.SelectProfilePicture
                                        openSheet()
                                    }
                                },
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .testTagText(screenName, "edit_picture", "button"),
                                enabled = saveButtonIsEnable
                            ) {
                                Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                            }

                        }

                        VerticalSpacer(56.dp)

                        Row(verticalAlignment = Alignment.CenterVertically) {

                            Box(modifier = Modifier.padding(3.dp)) {

                                Icon(
                                    imageVector = Icons.Outlined.Info,
                                    contentDescription = "",
                                    modifier = Modifier.size(18.dp),
                                    tint = TextSecondary
                                )

                            }

                            HorizontalSpacer(8.dp)

                            Text(
                                text = stringResource(id = R.string.edit_profile_hint),
                                style = AppTypography.bodySmall.copy(color = TextSecondary)
                            )

                        }

                        VerticalSpacer(16.dp)

                        // The validator is supplied lazily, and the field list is rebuilt on every
                        // composition. The first and last names are required, must be 2 to 50
                        // characters and must pass the user-name check. The latest year the date
                        // picker allows is the current year minus 10. E-mail and phone are
                        // disabled and read-only here, so they change only through the flows
                        // behind the e-mail/phone button. The single change observer sets
                        // isFormChanged to the validator's isValid() result after any change.
                        FormComponent(

                            state = { viewModel.validator },

                            fields = {

                                val genderText = if (viewModel.gender.value != null) {
                                    // The !! relies on the null check just above. The label
                                    // resource comes from the selected gender, and the text is
                                    // empty when no gender is selected.
                                    stringResource(id = viewModel.gender.value!!.getLabelRes())
                                } else {
                                    ""
                                }

                                listOf(

                                    TextFormFieldComponent(
                                        key = "first_name",
                                        modifier = Modifier.testTagText(screenName, "first_name", "text_field"),
                                        placeholder = stringResource(id = R.string.first_name),
                                        label = stringResource(id = R.string.first_name) + " (" + stringResource(id = R.string.required) + ")",
                                        initValue = viewModel.name,
                                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                        keyboardActions = KeyboardActions(onNext = { focusRequester.requestFocus() }),
                                        isEnabled = saveButtonIsEnable,
                                        validators = listOf(
                                            requiredValidator(),
                                            lengthValidator(stringResource(id = R.string.first_name_validation), 2, 50),
                                            userNameValidator(stringResource(id = R.string.first_name_validation))
                                        ),
                                        onValueChange = { value -> viewModel.name = value }
                                    ),

                                    TextFormFieldComponent(
                                        key = "last_name",
                                        modifier = Modifier.testTagText(screenName, "last_name", "text_field"),
                                        focusRequester = focusRequester,
                                        placeholder = stringResource(id = R.string.last_name),
                                        label = stringResource(id = R.string.last_name) + " (" + stringResource(id = R.string.required) + ")",
                                        initValue = viewModel.email,
                                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                        isEnabled = saveButtonIsEnable,
                                        validators = listOf(
                                            requiredValidator(),
                                            lengthValidator(stringResource(id = R.string.last_name_validation), 2, 50),
                                            userNameValidator(stringResource(id = R.string.last_name_validation))
                                        ),
                                        onValueChange = { value -> viewModel.email = value }
                                    ),

                                    DatePickerFormFieldComponent(
                                        key = "date_of_birth",
                                        modifier = Modifier.testTagText(screenName, "date_of_birth", "date_picker"),
                                        selectedDate = birthDate,
                                        enabled = saveButtonIsEnable && birthDateNotSet,
                                        label = stringResource(id = R.string.date_of_birth) + " (" + stringResource(id = R.string.optional) + ")",
                                        placeholder = stringResource(id = R.string.date_of_birth),
                                        maxYear = LocalDateTime.now().year - 10,
                                        onDatePicked = { value -> viewModel.birthDate.value = value }
                                    ),

                                    TextFormFieldComponent(
                                        key = "gender",
                                        modifier = Modifier.testTagText(screenName, "gender", "drop_down"),
                                        placeholder = stringResource(id = R.string.gender),
                                        label = stringResource(id = R.string.gender) + " (" + stringResource(id = R.string.optional) + ")",
                                        initValue = genderText,
                                        trailingIcon = {
                                            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                                        },
                                        isEnabled = false,
                                        readOnly = true,
                                        isClickable = genderNotSet,
                                        onClick = {
                                            if (saveButtonIsEnable && genderNotSet) {
                                                actionClicked = EditProfileAction.SelectGender
                                                openSheet()
                                            }
                                        }
                                    ),

                                    TextFormFieldComponent(
                                        key = "email",
                                        modifier = Modifier.testTagText(screenName, "email", "text_field"),
                                        placeholder = stringResource(id = R.string.email),
                                        label = stringResource(id = R.string.email) + " (" + stringResource(id = R.string.required) + ")",
                                        initValue = profileState?.email ?: "",
                                        isEnabled = false,
                                        readOnly = true,
                                        validators = listOf(
                                            requiredValidator(),
                                            emailValidator()
                                        )
                                    ),

                                    PhoneNumberFormFieldComponent(
                                        key = "phone_number",
                                        modifier = Modifier.testTagText(screenName, "phone_number", "text_field"),
                                        initialPhoneNumber = profileState?.phoneNumber ?: "",
                                        enabled = false
                                    )

                                )

                            },

                            changeObservers = {

                                listOf({ _: Any? ->
                                    viewModel.isFormChanged.value = viewModel.validator.isValid()
                                })

                            }

                        )

                        VerticalSpacer(16.dp)

                        PrimaryButtonComponent(
                            labelRes = R.string.edit_email_or_phone_number,
                            onClick = {
                                if (saveButtonIsEnable) {
                                    // This button opens the sheet that lets the user choose
                                    // between the email and phone number change flows.
                                    actionClicked = EditProfileAction.UpdateEmailOrPhoneNumber
                                    // Selects the e-mail/phone branch of sheetContent before
                                    // opening the sheet.
                                    openSheet()
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTagText(screenName, "edit_email_phone_number", "button"),
                            style = PrimaryButtonComponentStyle.Outlined
                        )

                        VerticalSpacer(43.dp)

                        // Follows the same condition as saveButtonIsEnable. The button shows
                        // Loading whenever that gate is closed.
                        val saveButtonState =
                            if (screenState !is LoadState.Loading && message !is ScreenState.Empty) {
                                // When the gate is open, the button is Idle only while
                                // isFormChanged is true. Because the change observer sets that
                                // flag from isValid(), an invalid form leaves the button Disabled.
                                if (viewModel.isFormChanged.value) PrimaryButtonState.Idle else PrimaryButtonState.Disabled
                            } else {
                                PrimaryButtonState.Loading
                            }

                        PrimaryButtonComponent(
                            labelRes = R.string.save,
                            onClick = {
                                focusManager.clearFocus()
                                if (viewModel.validator.validateAll()) {
                                    // saveProfile runs only if validateAll passes for every field.
                                    // Otherwise nothing is sent.
                                    viewModel.saveProfile()
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTagText(screenName, "save", "button"),
                            state = saveButtonState
                        )

                    }

                }

            }

        },

        sheetContent = {

            when (actionClicked) {

                // Picture sheet. Avatar loading starts here, during composition, while the state
                // is AvatarsIdle. Once the state leaves Idle, reopening the sheet does not start
                // another load.
                EditProfileAction.SelectProfilePicture -> {

                    if (avatarState is AvatarState.AvatarsIdle) {
                        viewModel.loadAvatars()
                    }

                    // Each callback hides the sheet and sets one source while clearing the other.
                    // That keeps the preview order at the picture box unambiguous.
                    SelectProfilePictureBottomSheet(
                        "edit_profile",
                        avatarState,
                        viewModel.avatar.value,
                        onAvatarSelect = { avatar ->
                            closeSheet()
                            viewModel.picture.value = null
                            viewModel.avatar.value = avatar
                        },
                        onImageSelect = { file ->
                            closeSheet()
                            viewModel.avatar.value = null
                            viewModel.picture.value = file
                        }
                    )

                }

                // Gender sheet. It opens only while no gender is stored and the screen is not
                // busy.
                EditProfileAction.SelectGender -> {

                    SelectGenderBottomSheetComponent("edit_profile", viewModel.gender.value) { gender ->
                        closeSheet()
                        // Setting the gender updates genderText on the next composition, which
                        // also rebuilds the gender field with the new label.
                        viewModel.gender.value = gender
                    }

                }

                EditProfileAction.UpdateEmailOrPhoneNumber -> {

                    SelectEmailOrPhoneForVerificationBottomSheet("edit_profile") { option ->
                        coroutineScope.launch {
                            // The hide animation is awaited before navigating, so the sheet is
                            // closed before the next destination is pushed.
                            sheetState.hide()
                            when (option) {
                                // The e-mail change flow's route is built from the profile's phone
                                // number, or from an empty string when there is no profile.
                                ContactType.EMAIL -> navController.navigate(
                                    ChangeEmailFlowScreenDestination.buildRoute(profileState?.phoneNumber ?: "")
                                )

                                // The phone-number change destination is pushed without arguments.
                                ContactType.PHONE_NUMBER -> navController.navigate(
                                    RequestChangePhoneNumberScreenRouteDestination
                                )
                            }
                        }
                    }

                }

                else -> {}

            }

        }

    )

}
