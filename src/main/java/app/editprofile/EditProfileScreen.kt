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
import presentation.components.SelectGenderBottomSheet
import app.presentation.components.SelectProfilePictureBottomSheet
import app.presentation.components.TopAppBarToPopBackScreenComponent
import app.editprofile.LoadState
import app.theme.AppTypography
import app.theme.TextSecondary
import verifyemail.VerifyUserEmailResult
import bottomsheet.BaseBottomSheetComponent
import coil.compose.rememberAsyncImagePainter
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.ButtonType
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import commonui.core.utils.BackPressHandler
import com.selmeto.commonui.core.utils.ScreenState
import commonui.form.DatePickerFormFieldComponent
import commonui.form.FormComponent
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.lengthValidator
import commonui.form.nameValidator
import commonui.form.requiredValidator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import snackbar.SnackbarManager
import ui.ext.automationTag
import ui.ext.toStringResId
import java.time.LocalDateTime

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditProfileScreen(

    viewModel: EditProfileViewModel = koinInject(),

    editable: Boolean = false,

    navController: DestinationsNavigator,

    resultRecipient: ResultRecipient<VerifyUserEmailScreenRouteDestination, VerifyUserEmailResult>

) {

    val profileState by viewModel.profile.collectAsState()

    val focusManager = LocalFocusManager.current

    val focusRequester = remember { FocusRequester() }

    var actionClicked by remember {

        mutableStateOf<EditProfileAction?>(null)

    }

    // skipHalfExpanded makes the sheet move between hidden and fully expanded with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    val coroutineScope = rememberCoroutineScope()

    // show() and hide() are suspending animations, so they run in a scope tied to this
    // composition. Each call returns the launched Job.
    val closeSheet = { coroutineScope.launch { sheetState.hide() } }

    val openSheet = { coroutineScope.launch { sheetState.show() } }

    val avatarState by viewModel.avatar.collectAsState()

    val screenState by viewModel.screenState.collectAsState()

    val birthDate by viewModel.birthDate.collectAsState()

    val message by viewModel.message.collectAsState()

    // Each new Success value runs the effect once: it shows the confirmation snackbar and then
    // leaves the screen. Recomposing with the same Success instance does not repeat it.
    if (screenState is EditProfileState.Success) {

        val successState = screenState as EditProfileState.Success

        LaunchedEffect(successState) {
            SnackbarManager.showSuccessResource(
                messageResourceId = R.string.your_profile_has_been_updated,
            )
            navController.navigateUp()
        }

    }

    // In editable mode the screen cannot be left with the back button
    BackPressHandler(onBackPressed = {
        if (!editable) {
            navController.navigateUp()
        }
    })

    // The key is a constant, so this collector starts once and lives as long as the screen does.
    // collectLatest cancels the handling of an event if a newer one arrives before it finishes.
    LaunchedEffect(true) {
        viewModel.uiEvents.collectLatest { event ->
            if (event == EditProfileUiEvent.VerifyEmail) {
                // The email is read from the profile when the event arrives. If no profile has
                // loaded yet, an empty string is passed.
                navController.navigate(VerifyUserEmailScreenRouteDestination.createRoute(profileState?.email ?: ""))
            } else if (event is EditProfileUiEvent.ShowError) {
                SnackbarManager.showError(event.message)
            }
        }
    }

    // The profile is saved here only after the email verification screen returns Verified.
    // Canceled and Dismissed leave everything unsaved, and the screen stays open.
    resultRecipient.onNavResult { resultBack ->

        when (resultBack) {

            // A canceled result from the verification screen is ignored.
            NavResult.Canceled -> Unit

            is NavResult.Value -> {

                when (resultBack.value) {

                    VerifyUserEmailResult.Dismissed -> Unit

                    // The email was verified, so the pending changes can now be persisted.
                    VerifyUserEmailResult.Verified -> {

                        viewModel.saveProfile()

                    }

                }

            }

        }

    }

    val saveButtonIsEnable = screenState !is EditProfileState.Loading || message !is ScreenState.Empty

    // Gender and birth date can be entered only while the stored profile has no value for them.
    // Once saved, the date picker is disabled and the gender field stops opening its sheet.
    val genderNotSet = profileState?.gender == null
    val birthDateNotSet = profileState?.dateOfBirth == null

    val screenName = "edit_profile"

    BaseBottomSheetComponent(

        state = sheetState,

        content = {

            Scaffold(

                modifier = Modifier.pointerInput(Unit) {

                    // A tap anywhere outside a consuming child clears focus from the text fields.
                    detectTapGestures(onTap = { focusManager.clearFocus() })

                },

                topBar = {

                    Box(modifier = Modifier.background(Color.Transparent)) {

                        TopAppBarToPopBackScreenComponent(

                            title = stringResource(id = R.string.edit_your_profile),

                            onBackClick = if (!editable) {
                                { navController.navigateUp() }
                            } else {
                                // No back action is given in editable mode, matching the
                                // BackPressHandler above, which ignores back presses there.
                                null
                            }

                        )

                    }

                }

            ) { paddingValues ->

                if (profileState != null) {

                    // The form is composed only once a profile is available. Until then the
                    // Scaffold body stays empty.
                    Column(

                        modifier = Modifier

                            .fillMaxSize()

                            .verticalScroll(rememberScrollState())

                            .padding(paddingValues)

                            .padding(20.dp),

                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {

                        Box(modifier = Modifier.width(140.dp)) {

                            // A picked image file takes precedence over both a chosen avatar and
                            // the stored picture. The sheet handlers clear one selection when
                            // setting the other, so at most one of them is non-null.
                            if (viewModel.selectedImage.value != null) {

                                Image(
                                    painter = rememberAsyncImagePainter(viewModel.selectedImage.value!!),
                                    contentDescription = stringResource(id = R.string.profile_picture),
                                    modifier = Modifier
                                        .size(124.dp)
                                        .clip(CircleShape)
                                        .automationTag(screenName, "profile_picture", "image"),
                                    contentScale = ContentScale.Crop
                                )

                            } else {

                                // A chosen avatar URL wins over the stored profile picture.
                                // profileState was checked non-null by the enclosing branch.
                                val imageUrl = if (viewModel.selectedAvatar.value?.url != null) {
                                    viewModel.selectedAvatar.value?.url
                                } else {
                                    profileState!!.profilePictureUrl
                                }

                                CircularProfileImage(imageUrl, 124.dp, screenName)

                            }

                            IconButton(
                                onClick = {
                                    if (saveButtonIsEnable) {
                                        // actionClicked picks which sheet body is rendered. It is
                                        // set before the sheet opens so the sheet shows the
                                        // matching content.
                                        actionClicked = EditProfileAction.SelectProfilePicture
                                        openSheet()
                                    }
                                },
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .automationTag(screenName, "edit_picture", "button"),
                                enabled = saveButtonIsEnable
                            ) {
                                // The enclosing IconButton already carries the automation tag, so
                                // the icon has no content description of its own.
                                Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                            }

                        }

                        VerticalSpacer(56.dp)

                        Row(verticalAlignment = Alignment.CenterVertically) {

                            Box(modifier = Modifier.padding(3.dp)) {

                                // This icon is decorative. The hint text beside it carries the
                                // meaning.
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

                        FormComponent(

                            formState = { viewModel.formState },

                            fields = {

                                val genderText = if (viewModel.gender.value != null) {
                                    stringResource(id = viewModel.gender.value!!.toStringResId())
                                } else {
                                    ""
                                }

                                listOf(

                                    TextFormFieldComponent(
                                        key = "first_name",
                                        modifier = Modifier.automationTag(screenName, "first_name", "text_field"),
                                        hint = stringResource(id = R.string.first_name),
                                        label = stringResource(id = R.string.first_name) + " (" + stringResource(id = R.string.required) + ")",
                                        initialValue = viewModel.firstName,
                                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                        keyboardActions = KeyboardActions(onNext = { focusRequester.requestFocus() }),
                                        enabled = saveButtonIsEnable,
                                        validators = listOf(
                                            requiredValidator(),
                                            lengthValidator(stringResource(id = R.string.first_name_validation), 2, 50),
                                            nameValidator(stringResource(id = R.string.first_name_validation))
                                        ),
                                        onValueChange = { value -> viewModel.onFirstNameChange(value) }
                                    ),

                                    TextFormFieldComponent(
                                        key = "last_name",
                                        modifier = Modifier.automationTag(screenName, "last_name", "text_field"),
                                        focusRequester = focusRequester,
                                        hint = stringResource(id = R.string.last_name),
                                        label = stringResource(id = R.string.last_name) + " (" + stringResource(id = R.string.required) + ")",
                                        initialValue = viewModel.lastName,
                                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                        enabled = saveButtonIsEnable,
                                        validators = listOf(
                                            requiredValidator(),
                                            lengthValidator(stringResource(id = R.string.last_name_validation), 2, 50),
                                            nameValidator(stringResource(id = R.string.last_name_validation))
                                        ),
                                        onValueChange = { value -> viewModel.onLastNameChange(value) }
                                    ),

                                    DatePickerFormFieldComponent(
                                        key = "date_of_birth",
                                        modifier = Modifier.automationTag(screenName, "date_of_birth", "date_picker"),
                                        value = birthDate,
                                        enabled = saveButtonIsEnable && birthDateNotSet,
                                        label = stringResource(id = R.string.date_of_birth) + " (" + stringResource(id = R.string.optional) + ")",
                                        hint = stringResource(id = R.string.date_of_birth),
                                        maxYear = LocalDateTime.now().year - 10,
                                        onValueChange = { value -> viewModel.birthDate.value = value }
                                    ),

                                    TextFormFieldComponent(
                                        key = "gender",
                                        modifier = Modifier.automationTag(screenName, "gender", "drop_down"),
                                        hint = stringResource(id = R.string.gender),
                                        label = stringResource(id = R.string.gender) + " (" + stringResource(id = R.string.optional) + ")",
                                        initialValue = genderText,
                                        trailingIcon = {
                                            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                                        },
                                        enabled = false,
                                        readOnly = true,
                                        clickable = genderNotSet,
                                        onClick = {
                                            if (saveButtonIsEnable && genderNotSet) {
                                                // This runs only while no gender is stored and
                                                // editing is allowed, mirroring the clickable flag
                                                // on the field.
                                                actionClicked = EditProfileAction.SelectGender
                                                openSheet()
                                            }
                                        }
                                    ),

                                    TextFormFieldComponent(
                                        key = "email",
                                        modifier = Modifier.automationTag(screenName, "email", "text_field"),
                                        hint = stringResource(id = R.string.email),
                                        label = stringResource(id = R.string.email) + " (" + stringResource(id = R.string.required) + ")",
                                        initialValue = profileState?.email ?: "",
                                        enabled = false,
                                        readOnly = true,
                                        validators = listOf(
                                            requiredValidator(),
                                            emailValidator()
                                        )
                                    ),

                                    PhoneNumberFormFieldComponent(
                                        key = "phone_number",
                                        modifier = Modifier.automationTag(screenName, "phone_number", "text_field"),
                                        value = profileState?.phoneNumber ?: "",
                                        enabled = false
                                    )

                                )

                            },

                            listeners = {

                                listOf({ _: Any? ->
                                    viewModel.isFormChanged.value = viewModel.formState.isValid()
                                })

                            }

                        )

                        VerticalSpacer(16.dp)

                        PrimaryButtonComponent(
                            textResId = R.string.edit_email_or_phone_number,
                            onClick = {
                                if (saveButtonIsEnable) {
                                    // This button goes straight to the email change flow and
                                    // passes the phone number, or an empty string when none is
                                    // stored.
                                    navController.navigate(
                                        ChangeEmailFlowScreenDestination.buildRoute(profileState?.phoneNumber ?: "")
                                    )
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .automationTag(screenName, "edit_email_phone_number", "button"),
                            type = ButtonType.Outlined
                        )

                        VerticalSpacer(43.dp)

                        // The button shows Loading unless both conditions hold: the screen is not
                        // Loading and message is not Empty. Otherwise it is Idle or Disabled
                        // depending on isFormChanged. The form listener sets isFormChanged to
                        // whether the form is valid, not to whether anything was edited.
                        val saveButtonState =
                            if (screenState !is EditProfileState.Loading && message !is ScreenState.Empty) {
                                if (viewModel.isFormChanged.value) PrimaryButtonState.Idle else PrimaryButtonState.Disabled
                            } else {
                                PrimaryButtonState.Loading
                            }

                        PrimaryButtonComponent(
                            textResId = R.string.save,
                            onClick = {
                                focusManager.clearFocus()
                                if (viewModel.formState.validate()) {
                                    // The form is validated again at click time, so invalid input
                                    // never reaches updateProfile even if the button state is
                                    // stale.
                                    viewModel.updateProfile()
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .automationTag(screenName, "save", "button"),
                            state = saveButtonState
                        )

                    }

                }

            }

        },

        bodyItem = {

            when (actionClicked) {

                EditProfileAction.SelectProfilePicture -> {

                    // Avatars are requested only while their load state is Idle. This is the first
                    // time the picture sheet body is composed, so reopening the sheet does not
                    // reload them.
                    if (avatarState is LoadState.Idle) {
                        viewModel.loadAvatars()
                    }

                    // Choosing an avatar clears any picked file, and picking a file clears the
                    // avatar. The preview above relies on this so that it shows exactly one
                    // source.
                    SelectProfilePictureBottomSheet(
                        "edit_profile",
                        avatarState,
                        viewModel.selectedAvatar.value,
                        onAvatarSelect = { avatar ->
                            closeSheet()
                            viewModel.selectedImage.value = null
                            viewModel.selectedAvatar.value = avatar
                        },
                        onImageSelect = { file ->
                            closeSheet()
                            viewModel.selectedAvatar.value = null
                            viewModel.selectedImage.value = file
                        }
                    )

                }

                EditProfileAction.SelectGender -> {

                    SelectGenderBottomSheet("edit_profile", viewModel.gender.value) { gender ->
                        closeSheet()
                        // This updates only the pending gender selection. genderNotSet still reads
                        // the stored profile, so the field stays clickable until the profile is
                        // saved.
                        viewModel.gender.value = gender
                    }

                }

                EditProfileAction.UpdateEmailOrPhoneNumber -> {

                    SelectEmailOrPhoneForVerificationBottomSheet("edit_profile") { option ->
                        coroutineScope.launch {
                            sheetState.hide()
                            when (option) {
                                EmailOrPhoneOption.EMAIL -> navController.navigate(
                                    ChangeEmailFlowScreenDestination.buildRoute(profileState?.phoneNumber ?: "")
                                )

                                EmailOrPhoneOption.PHONE_NUMBER -> navController.navigate(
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
