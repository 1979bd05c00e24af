/*
 * Builds a contact-us form screen in Compose whose state lives in a Koin-provided
 * ContactUsViewModel: the screen reads the view model's flows, and user edits or picker results
 * are written back into it. Category, sub-category, city and cinema are chosen in bottom-sheet
 * destinations whose results arrive through ResultRecipient callbacks. Those callbacks set
 * view-model values, and some of them also clear dependent ones. Attachments follow a two-step
 * path: the upload sheet returns a PickerSource, which raises a local flag, and that flag makes
 * the matching camera, gallery or PDF launcher run, with the chosen file handed to
 * viewModel.uploadFile. When navigation arguments are supplied, the form shows a reduced, mostly
 * read-only field list without city, cinema, sub-category or upload.
 */
package contactus5

import presentation.components.TextOnlyTopAppBarComponent
import presentation.components.SectionTitle
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import dradevik.DradeVikBottomSheetResult
import app.resource.R
import commonui.components.PrimaryButtonState
import commonui.components.PrimaryButtonComponent
import commonui.components.VerticalSpacer
import androidx.activity.compose.BackHandler
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.form.FormComponent
import commonui.form.TextFormFieldComponent
import commonui.form.requiredValidator
import app.ui.form.CinemaField
import app.ui.form.CityField
import app.ui.form.EmailField
import app.ui.form.CustomerNameField
import app.ui.form.PhoneNumberField
import presentation.components.upload_file_component.PickerSource
import presentation.components.upload_file_component.UploadFileComponent
import presentation.components.upload_file_component.UploadState
import app.media.ImageFileSaver
import app.media.LaunchCamera
import app.media.LaunchGallery
import app.media.LaunchPDFBrowser
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.ext.testTagText
import ui.ext.getCategoryLabelRes
import ui.ext.getTypeLabelRes
import app.commonui.models.CityUIModel
import app.commonui.models.cardToPaymentModel
import app.commonui.models.toCity
import app.destinations.DradeVikBottomSheetScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.destinations.SelectContactUsCategoryDestination
import app.destinations.SelectContactUsSubCategoryBottomSheetScreenDestination
import app.destinations.UploadFileBottomSheetScreenDestination
import app.theme.CustomTextStyle
import app.theme.Neutral300
import app.theme.Neutral50
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import cinemas.CinemasState
import snackbar.SnackbarManager
import support.contact.ComplaintReason
import support.contact.ContactCategory

/**
 * Hosts the whole screen. It wires the view model's one-off events to navigation and snackbars,
 * applies every bottom-sheet result to the view model, and drives the three file launchers from
 * local flags. It then renders the header, the form and a submit button whose state comes from the
 * submit state and form validity. Leaving through system back hands a ReportSubmissionStatus to
 * resultNavigator.
 */
@Composable
fun ContactUsScreen(
    navigator: DestinationsNavigator,
    navArgs: ContactUsPreFilledFields? = null,
    viewModel: ContactUsViewModel = koinViewModel(parameters = { parametersOf(ContactUsViewModelArgs(navArgs)) }),
    cityResultRecipient: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>,
    cinemaResultRecipient: ResultRecipient<
        DradeVikBottomSheetScreenDestination,
        DradeVikBottomSheetResult,
    >,
    categoryResultRecipient: ResultRecipient<
        SelectContactUsCategoryDestination,
        ContactCategory,
    >,
    subCategoryResultRecipient: ResultRecipient<
        SelectContactUsSubCategoryBottomSheetScreenDestination,
        ComplaintReason,
    >,
    uploadFileResultRecipient: ResultRecipient<
        UploadFileBottomSheetScreenDestination,
        PickerSource,
    >,
    resultNavigator: ResultBackNavigator<ReportSubmissionStatus>,
) {
    // Passed to the camera and gallery launchers below but not to the PDF browser.
    val filePickerHelper = koinInject<ImageFileSaver>()
    val focusManager = LocalFocusManager.current
    val submitState by viewModel.submitState.collectAsState()
    val infoText by viewModel.infoText.collectAsState()
    val userProfile by viewModel.userProfile.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Returns the launched Job. The scroll runs in the composition-bound scope, so it is cancelled
    // if the screen leaves composition mid-animation.
    val scrollToTop: () -> Job = {
        coroutineScope.launch { scrollState.animateScrollTo(0) }
    }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the non-composable collector lambda below.
    val submitSuccessMessage = stringResource(R.string.report_submission_success_message)

    // Keying on a constant starts this collector once for the life of this composition;
    // recomposition does not restart it. Dismiss leaves the screen with a success result, an error
    // shows a message and stays.
    LaunchedEffect(true) {
        // collectLatest cancels the previous event's handling if a new event arrives before it
        // finishes. This matters mainly if a snackbar call suspends.
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                // Only this event and the back handler's Success branch report a successful
                // submission to the caller.
                ContactUsEvent.Dismiss -> resultNavigator.navigateBack(ReportSubmissionStatus.ReportSubmittedSuccessfully)
                is ContactUsEvent.ShowErrorMessageEvent -> SnackbarManager.showError(event.error)
                // Reset shows the success message but does not navigate away, so the user stays on
                // the screen.
                ContactUsEvent.Reset -> SnackbarManager.showMessage(submitSuccessMessage)
            }
        }
    }

    // Results from the category sheet. A canceled sheet leaves every selection untouched.
    categoryResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                viewModel.selectedCategory.value = result.value
                // Complaint reasons are picked per category, since the sub-category route is built
                // from the category. A new category therefore drops the old reason, and its
                // required validator fails until a new one is picked.
                viewModel.selectedComplaintReason.value = null
            }
        }
    }

    subCategoryResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                viewModel.selectedComplaintReason.value = result.value
            }
        }
    }

    cinemaResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // Only the first returned cinema is kept. An empty selection maps to null and
                // clears the cinema.
                viewModel.getSelectedCinema().value = result.value.selectedCinemas.map { it.cardToPaymentModel() }.firstOrNull()
            }
        }
    }

    cityResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                viewModel.getSelectedCity().value = result.value.toCity()
                // Picking a city, even the same one again, always clears the cinema choice. The
                // user has to choose a cinema again after each city pick.
                viewModel.getSelectedCinema().value = null
            }
        }
    }

    // System back always returns a ReportSubmissionStatus, with success only when the last submit state
    // is Success.
    BackHandler {
        // submitState is the value collected at the last composition, so a success that has not
        // yet recomposed still reports ReportNotSubmitted.
        if (submitState is ContactUsSubmitState.Success) {
            resultNavigator.navigateBack(ReportSubmissionStatus.ReportSubmittedSuccessfully)
        } else {
            resultNavigator.navigateBack(ReportSubmissionStatus.ReportNotSubmitted)
        }
    }

    val context = LocalContext.current

    // Each launcher runs while its flag is true. Its last callback resets the flag, so the same
    // source can be requested again later. The first three callbacks report a missing permission,
    // deliver the file, and report a file that is too large.
    var isCameraOpen by remember { mutableStateOf(false) }
    LaunchCamera(
        isCameraOpen,
        filePickerHelper,
        { SnackbarManager.showMessage(context.getString(R.string.permission_needed_to_complete)) },
        { viewModel.uploadFile(it, isDocument = false) },
        { SnackbarManager.showMessage(context.getString(R.string.selected_file_too_large)) },
        { isCameraOpen = false },
    )

    var isGalleryOpen by remember { mutableStateOf(false) }
    LaunchGallery(
        isGalleryOpen,
        filePickerHelper,
        { SnackbarManager.showMessage(context.getString(R.string.permission_needed_to_complete)) },
        { file, fileName -> viewModel.uploadFile(file, fileName, false) },
        { SnackbarManager.showMessage(context.getString(R.string.selected_file_too_large)) },
        { isGalleryOpen = false },
    )

    var isFilePickerOpen by remember { mutableStateOf(false) }
    LaunchPDFBrowser(
        isFilePickerOpen,
        { SnackbarManager.showMessage(context.getString(R.string.permission_needed_to_complete)) },
        { viewModel.uploadFile(it, isDocument = true) },
        { SnackbarManager.showMessage(context.getString(R.string.selected_file_too_large)) },
        { isFilePickerOpen = false },
    )

    // Turns the upload sheet's choice into exactly one raised flag. That flag triggers the
    // matching launcher declared above.
    uploadFileResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> when (result.value) {
                PickerSource.Camera -> isCameraOpen = true
                PickerSource.Gallery -> isGalleryOpen = true
                PickerSource.File -> isFilePickerOpen = true
            }
        }
    }

    // Collected separately from the form; it only feeds the submit button's state.
    val isFormValid by viewModel.isFormValid.collectAsState()

    Scaffold(
        topBar = {
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        // Tapping the top bar area clears focus, which dismisses the keyboard,
                        // without otherwise consuming the back button's click.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    },
            ) {
                // navigateUp here returns no ReportSubmissionStatus, unlike the system back handler
                // above.
                TextOnlyTopAppBarComponent(
                    title = stringResource(R.string.contact_us_toolbar_title),
                    onBackClick = { navigator.navigateUp() },
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { focusManager.clearFocus() }
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(paddingValues)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Prefix for every test tag on this screen, including the submit button and each form
            // field.
            val screenTag = "contact_us"
            Text(
                text = stringResource(R.string.contact_us_title),
                modifier = Modifier.fillMaxWidth(),
                style = CustomTextStyle.heading.copy(color = Neutral50),
            )
            VerticalSpacer(16.dp)
            Text(
                text = infoText ?: "",
                modifier = Modifier.fillMaxWidth(),
                style = CustomTextStyle.body.copy(color = Neutral300),
            )
            VerticalSpacer(24.dp)
            SectionTitle(text = stringResource(R.string.personal_details))
            VerticalSpacer(16.dp)
            ContactUsForm(
                testTagScreen = screenTag,
                submitStateProvider = { submitState },
                viewModelProvider = { viewModel },
                navigatorProvider = { navigator },
                navArgs = navArgs,
            )
            // Loading takes precedence over validity. For example, a submit in progress on an
            // invalid form still shows Loading, and Disabled only appears when not loading and
            // isFormValid is false.
            val buttonState = if (submitState is ContactUsSubmitState.Loading) {
                PrimaryButtonState.Loading
            } else if (isFormValid) {
                PrimaryButtonState.Idle
            } else {
                PrimaryButtonState.Disabled
            }
            PrimaryButtonComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagText(screenTag, "submit", "button"),
                state = buttonState,
                labelRes = R.string.submit,
                onClick = {
                    focusManager.clearFocus()
                    viewModel.submit(context, userProfile)
                    scrollToTop()
                },
            )
        }
    }
}

/**
 * Builds the free-text description field. It is multi-line with unlimited lines, grows between 106
 * and 300 dp tall, and is required, so an empty value fails validation. Edits are passed straight
 * to onValueChange.
 */
@Composable
private
fun DescriptionField(
    testTagScreen: String,
    value: String,
    isEnabled: Boolean,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent {
    return TextFormFieldComponent(
        key = "description",
        modifier = Modifier
            .heightIn(min = 106.dp, max = 300.dp)
            .testTagText(testTagScreen, "description", "text_field"),
        focusRequester = focusRequester,
        label = stringResource(R.string.contact_us_description),
        placeholder = stringResource(R.string.contact_us_description),
        initValue = value,
        isEnabled = isEnabled,
        maxLines = Int.MAX_VALUE,
        singleLine = false,
        validators = listOf(requiredValidator()),
        onValueChange = { value -> onValueChange(value) },
    )
}

/**
 * Builds a read-only dropdown for the complaint reason. It shows the reason's label string, or an
 * empty string when none is chosen, which fails the required validator. Tapping it opens the
 * sub-category sheet seeded with the current reason and category. The result comes back through
 * subCategoryResultRecipient in ContactUsScreen.
 */
@Composable
private
fun SubCategoryField(
    testTagScreen: String,
    navigatorProvider: () -> DestinationsNavigator,
    category: ContactCategory,
    selectedReason: ComplaintReason?,
    isEnabled: Boolean,
): TextFormFieldComponent {
    val focusManager = LocalFocusManager.current
    val value = selectedReason?.let { stringResource(it.getTypeLabelRes()) } ?: ""
    return TextFormFieldComponent(
        key = "subcategory",
        modifier = Modifier
            .testTagText(testTagScreen, "subcategory", "drop_down"),
        label = stringResource(R.string.contact_us_sub_category),
        placeholder = stringResource(R.string.contact_us_sub_category),
        initValue = value,
        trailingIcon = { Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null) },
        isEnabled = false,
        readOnly = true,
        isClickable = isEnabled,
        validators = listOf(requiredValidator()),
        onClick = {
            if (isEnabled) {
                focusManager.clearFocus()
                navigatorProvider().navigate(
                    SelectContactUsSubCategoryBottomSheetScreenDestination.buildRoute(selectedReason, category),
                ) { launchSingleTop = true }
            }
        },
    )
}

/**
 * Builds the required single-line subject field. The keyboard's Next action moves focus to
 * nextFocusRequester, which is the description field in this file's callers.
 */
@Composable
private
fun SubjectField(
    testTagScreen: String,
    value: String,
    isEnabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent {
    return TextFormFieldComponent(
        key = "subject",
        modifier = Modifier
            .testTagText(testTagScreen, "subject", "text_field"),
        focusRequester = focusRequester,
        label = stringResource(R.string.contact_us_subject),
        placeholder = stringResource(R.string.contact_us_subject),
        initValue = value,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { nextFocusRequester.requestFocus() }),
        isEnabled = isEnabled,
        validators = listOf(requiredValidator()),
        onValueChange = { value -> onValueChange(value) },
    )
}

/**
 * Same dropdown pattern as SubCategoryField, applied to the category. It opens
 * SelectContactUsCategoryDestination with the current selection, and the result is applied by
 * categoryResultRecipient in ContactUsScreen.
 */
@Composable
private
fun CategoryField(
    testTagScreen: String,
    navigatorProvider: () -> DestinationsNavigator,
    selectedCategory: ContactCategory?,
    isEnabled: Boolean,
): TextFormFieldComponent {
    val focusManager = LocalFocusManager.current
    val value = selectedCategory?.let { stringResource(it.getCategoryLabelRes()) } ?: ""
    return TextFormFieldComponent(
        key = "category",
        modifier = Modifier
            .testTagText(testTagScreen, "category", "drop_down"),
        label = stringResource(R.string.contact_us_category),
        placeholder = stringResource(R.string.contact_us_category),
        initValue = value,
        trailingIcon = { Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null) },
        isEnabled = false,
        readOnly = true,
        isClickable = isEnabled,
        validators = listOf(requiredValidator()),
        onClick = {
            if (isEnabled) {
                focusManager.clearFocus()
                navigatorProvider().navigate(
                    SelectContactUsCategoryDestination.createRoute(selectedCategory),
                ) { launchSingleTop = true }
            }
        },
    )
}

@SuppressLint("UnrememberedMutableState")
@Composable
private
/**
 * Builds the form's field list from view-model state and then, only without navigation arguments,
 * adds the attachment area. The view model, navigator and submit state are passed as lambdas and
 * read through them at each use.
 */
fun ContactUsForm(
    testTagScreen: String,
    submitStateProvider: () -> ContactUsSubmitState,
    viewModelProvider: () -> ContactUsViewModel,
    navigatorProvider: () -> DestinationsNavigator,
    navArgs: ContactUsPreFilledFields?,
) {
    val userProfile by viewModelProvider().userProfile.collectAsState()
    val fetchCinemasState by viewModelProvider().fetchCinemasState.collectAsState()
    val selectedCinema by viewModelProvider().getSelectedCinema().collectAsState()
    // Not remembered: it is rebuilt from the collected selectedCinema on every recomposition. It
    // therefore holds zero or one cinema that matches the view model.
    val selectedCinemas = mutableStateOf(
        if (selectedCinema != null) listOf(selectedCinema!!) else emptyList(),
    )
    // Only a Data state yields cinemas; every other fetch state yields an empty list.
    val cinemas = mutableStateOf(
        if (fetchCinemasState is CinemasState.Data) {
            (fetchCinemasState as CinemasState.Data).cinemasList
        } else {
            emptyList()
        },
    )
    // Every editable field locks while a submit is loading.
    val isEnabled = submitStateProvider() !is ContactUsSubmitState.Loading
    // The cinema picker needs three things: no loading submit, a fetch state other than Empty, and
    // at least one cinema. A Data state with an empty list still disables it.
    val isCinemaEnabled = submitStateProvider() !is ContactUsSubmitState.Loading &&
        fetchCinemasState !is CinemasState.Empty &&
        cinemas.value.isNotEmpty()
    val emailFocusRequester = remember { FocusRequester() }
    val phoneNumberFocusRequester = remember { FocusRequester() }
    val subjectFocusRequester = remember { FocusRequester() }
    val descriptionFocusRequester = remember { FocusRequester() }

    // Profile-backed fields are editable only when the profile lacks the value or navigation arguments are present
    val isPhoneNumberEnabled = if (isEnabled) {
        if (userProfile != null) {
            userProfile?.phoneNumber.isNullOrEmpty() || navArgs != null
        } else {
            true
        }
    } else {
        false
    }
    val isEmailEnabled = if (isEnabled) {
        if (userProfile != null) {
            userProfile?.email.isNullOrEmpty() || navArgs != null
        } else {
            true
        }
    } else {
        false
    }
    val isNameEnabled = if (isEnabled) {
        if (userProfile != null) {
            userProfile?.firstName.isNullOrEmpty() || navArgs != null
        } else {
            true
        }
    } else {
        false
    }

    val name by viewModelProvider().name.collectAsState()
    val email by viewModelProvider().getEmail().collectAsState()
    val phoneNumber by viewModelProvider().getPhoneNumber().collectAsState()
    val subject by viewModelProvider().subject.collectAsState()
    val description by viewModelProvider().description.collectAsState()
    // Read as a plain value rather than collected like the surrounding flows.
    val selectedCategory = viewModelProvider().selectedCategory.value
    val selectedCity by viewModelProvider().getSelectedCity().collectAsState()
    val uploadedFile by viewModelProvider().uploadedFile.collectAsState()
    val uploadedFileName by viewModelProvider().uploadedFileName.collectAsState()
    val isUploadingFile by viewModelProvider().isUploadingFile.collectAsState()
    // Only these two categories have reasons. Any other category, or none, hides the sub-category
    // field.
    val showSubCategory = selectedCategory == ContactCategory.OnlineBooking ||
        selectedCategory == ContactCategory.Complaint

    // The form state is read lazily through a lambda. The fields lambda decides which fields exist
    // and in what order, and every change a field reports is forwarded to onFormValueChange.
    FormComponent(
        state = { viewModelProvider().formState.value },
        fields = {
            if (navArgs != null) {
                // With pre-filled arguments, the category, subject and description are shown
                // disabled. They are given the view model's current values and no-op change
                // handlers, and city, cinema and sub-category are left out entirely.
                listOf(
                    CustomerNameField(testTagScreen, name ?: "", isNameEnabled, emailFocusRequester) {
                        viewModelProvider().onNameChange(it)
                    },
                    EmailField(testTagScreen, email, isEmailEnabled, emailFocusRequester, phoneNumberFocusRequester) {
                        viewModelProvider().onEmailChange(it)
                    },
                    PhoneNumberField(
                        testTagScreen,
                        phoneNumber ?: "",
                        isPhoneNumberEnabled,
                        phoneNumberFocusRequester,
                        subjectFocusRequester,
                    ) {
                        viewModelProvider().onPhoneNumberChange(it)
                    },
                    CategoryField(testTagScreen, navigatorProvider, viewModelProvider().selectedCategory.value, false),
                    SubjectField(
                        testTagScreen,
                        viewModelProvider().subject.value,
                        false,
                        subjectFocusRequester,
                        descriptionFocusRequester,
                    ) {},
                    DescriptionField(
                        testTagScreen,
                        viewModelProvider().description.value,
                        false,
                        descriptionFocusRequester,
                    ) {},
                )
            } else {
                // Built as a mutable list so the sub-category can be inserted conditionally.
                // Positions 0 to 7 are name, email, phone, city, cinema, category, subject and
                // description.
                val fields = listOf(
                    CustomerNameField(testTagScreen, name ?: "", isNameEnabled, emailFocusRequester) {
                        viewModelProvider().onNameChange(it)
                    },
                    EmailField(testTagScreen, email, isEmailEnabled, emailFocusRequester, phoneNumberFocusRequester) {
                        viewModelProvider().onEmailChange(it)
                    },
                    PhoneNumberField(
                        testTagScreen,
                        phoneNumber ?: "",
                        isPhoneNumberEnabled,
                        phoneNumberFocusRequester,
                        subjectFocusRequester,
                    ) {
                        viewModelProvider().onPhoneNumberChange(it)
                    },
                    CityField(testTagScreen, navigatorProvider, selectedCity, isEnabled),
                    CinemaField(
                        testTagScreen,
                        navigatorProvider,
                        { cinemas.value },
                        { selectedCinemas.value },
                        isCinemaEnabled,
                    ),
                    CategoryField(testTagScreen, navigatorProvider, viewModelProvider().selectedCategory.value, isEnabled),
                    SubjectField(testTagScreen, subject, isEnabled, subjectFocusRequester, descriptionFocusRequester) {
                        viewModelProvider().onSubjectChange(it)
                    },
                    DescriptionField(testTagScreen, description, isEnabled, descriptionFocusRequester) {
                        viewModelProvider().onDescriptionChange(it)
                    },
                ).toMutableList()
                if (showSubCategory) {
                    val selectedReason = viewModelProvider().selectedComplaintReason.value
                    // The sub-category goes right after the category field
                    fields.add(
                        6,
                        SubCategoryField(testTagScreen, navigatorProvider, selectedCategory!!, selectedReason, isEnabled),
                    )
                }
                fields
            }
        },
        changeObservers = {
            listOf { value: Any -> viewModelProvider().onFormValueChange(value) }
        },
    )

    // The attachment area exists only for a form without pre-filled arguments.
    if (navArgs == null) {
        VerticalSpacer()
        val focusManager = LocalFocusManager.current
        val currentUploadedFile by viewModelProvider().uploadedFile.collectAsState()
        // FileUploaded is shown whenever the view model holds a file; otherwise the state is Idle.
        val uploadState = if (currentUploadedFile != null) UploadState.FileUploaded else UploadState.Idle
        UploadFileComponent(
            testTagScreen,
            uploadState,
            uploadedFile,
            uploadedFileName,
            !isUploadingFile,
            {
                focusManager.clearFocus()
                // The chosen source returns through uploadFileResultRecipient in ContactUsScreen,
                // which raises the matching launcher flag.
                navigatorProvider().navigate(UploadFileBottomSheetScreenDestination)
            },
            { viewModelProvider().removeUploadedFile() },
        )
    }
    VerticalSpacer(20.dp)
}
