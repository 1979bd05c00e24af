package dorralix

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cinemas.CinemasState
import dradevik.DradeVikBottomSheetResult
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import presentation.components.InfoMessageComponent
import components.TextTopAppBarComponent
import app.destinations.DradeVikBottomSheetScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.destinations.SelectExperienceBottomSheetScreenDestination
import app.experience.model.Experience
import commonui.form.DatePickerFormFieldComponent
import commonui.form.FormComponent
import commonui.form.FormField
import commonui.form.TextFormFieldComponent
import commonui.form.TimePickerFormFieldComponent
import commonui.form.numberValidator
import commonui.form.requiredValidator
import app.ui.form.CinemaField
import app.ui.form.CityField
import app.ui.form.EmailField
import app.ui.form.CustomerNameField
import app.ui.form.PhoneNumberField
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import resources.R
import snackbar.SnackbarManager
import ui.ext.testTagText
import app.ui.UiEvent
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.commonui.models.CityUIModel
import app.commonui.models.ExperienceUiModel
import app.commonui.models.toCity
import app.commonui.models.cardToPaymentModel
import app.commonui.models.toCacheModel
import app.commonui.models.fromCacheModel
import commonui.components.PrimaryButtonState
import commonui.components.Spacer
import commonui.components.PrimaryButtonComponent
import java.time.LocalDateTime
import java.time.LocalTime

@SuppressLint("UnrememberedMutableState", "StateFlowValueCalledInComposition")
@Composable
fun TorriRixForm(
    screenName: String,
    torriRixScreenState: () -> ExperienceState,
    viewModel: () -> TorriRixViewModel,
    navigator: () -> DestinationsNavigator,
) {
    val user by viewModel().userFlow.collectAsState()
    val email by viewModel().emailFlow.collectAsState()
    val fullName by viewModel().fullNameFlow.collectAsState()
    val phone by viewModel().phoneFlow.collectAsState()
    val preferredMovie by viewModel().preferredBookingFlow.collectAsState()
    val guests by viewModel().guestCountFlow.collectAsState()
    val date by viewModel().selectedDateFlow.collectAsState()
    val time by viewModel().selectedTimeFlow.collectAsState()
    val cinemasState by viewModel().cinemasStateFlow.collectAsState()
    val experiencesState by viewModel().experiencesStateFlow.collectAsState()
    val selectedCinema by viewModel().selectedCinemaFlow.collectAsState()

    // These states are created without remember, so they are rebuilt from the collected flows on
    // every recomposition. They always mirror the view model, and anything written to them locally
    // is lost on the next pass.
    val selectedCinemas = mutableStateOf(
        if (selectedCinema != null) listOf(selectedCinema!!) else emptyList()
    )
    val cinemas = mutableStateOf(
        if (cinemasState is CinemasState.Data) {
            (cinemasState as CinemasState.Data).cinemasList
        } else {
            // Any state other than Data, including loading or error, leaves the cinema list empty.
            emptyList()
        }
    )
    val experiences = mutableStateOf(
        if (experiencesState is ExperiencesState.Data) {
            (experiencesState as ExperiencesState.Data).experiences
        } else {
            // Any state other than Data leaves the experience list empty.
            emptyList()
        }
    )
    val selectedExperience by viewModel().selectedExperienceFlow.collectAsState()

    // Every field is locked while a submission is loading.
    val screenNotLoading = torriRixScreenState() !is ExperienceState.Empty
    // Contact fields stay editable only while the signed-in user has no value for them
    val userEmailEmptyAndScreenNotLoading =
        screenNotLoading && (user == null || user?.email.isNullOrEmpty())
    val userFirstNameEmptyAndScreenNotLoading =
        screenNotLoading && (user == null || user?.firstName.isNullOrEmpty())
    val userPhoneNumberEmptyAndScreenNotLoading =
        screenNotLoading && (user == null || user?.phoneNumber.isNullOrEmpty())
    // The cinema picker needs a chosen city, and the experience picker below needs a chosen
    // cinema. Both stay off while their lists are loading.
    val cinemaFieldEnabled = screenNotLoading &&
        cinemasState !is CinemasState.Empty &&
        viewModel().selectedCityFlow.value != null
    val experienceFieldEnabled = screenNotLoading &&
        experiencesState !is ExperiencesState.Loading &&
        viewModel().selectedCinemaFlow.value != null

    val fullNameFocusRequester = remember {
        FocusRequester()
    }

    val phoneFocusRequester = remember {
        FocusRequester()
    }

    val preferredFilmFocusRequester = remember {
        FocusRequester()
    }

    val numberOfGuestsFocusRequester = remember {
        FocusRequester()
    }

    val invalidTimeMessage = stringResource(R.string.invalid_time)

    // The lambda reads formState at the moment it is called, not when the form is composed.
    val formState = {
        viewModel().formState.value
    }

    // The listener runs after field changes and copies the form's validity into isFormValidFlow,
    // which drives the button state.
    FormComponent(
        state = formState,
        fields = {
            listOf<FormField<*>>(
                EmailField(
                    screenName,
                    email,
                    userEmailEmptyAndScreenNotLoading,
                    null,
                    fullNameFocusRequester,
                ) { value ->
                    viewModel().emailFlow.value = value
                },
                CustomerNameField(
                    screenName,
                    fullName,
                    userFirstNameEmptyAndScreenNotLoading,
                    phoneFocusRequester,
                    fullNameFocusRequester,
                ) { value ->
                    viewModel().fullNameFlow.value = value
                },
                PhoneNumberField(
                    screenName,
                    phone,
                    userPhoneNumberEmptyAndScreenNotLoading,
                    phoneFocusRequester,
                    preferredFilmFocusRequester,
                ) { value ->
                    viewModel().phoneFlow.value = value
                },
                CityField(
                    screenName,
                    navigator,
                    viewModel().selectedCityFlow.value,
                    screenNotLoading,
                ),
                CinemaField(
                    screenName,
                    navigator,
                    { cinemas.value },
                    { selectedCinemas.value },
                    cinemaFieldEnabled,
                ),
                ExperienceField(
                    screenName,
                    navigator,
                    selectedExperience,
                    { experiences.value },
                    experienceFieldEnabled,
                ),
                DatePickerFormFieldComponent(
                    key = "dorralix_date",
                    label = stringResource(R.string.date),
                    selectedDate = date,
                    minYear = LocalDateTime.now().year,
                    placeholder = stringResource(R.string.date),
                    enabled = screenNotLoading,
                    onDatePicked = { value ->
                        viewModel().selectedDateFlow.value = value
                    },
                ),
                TimePickerFormFieldComponent(
                    key = "dorralix_time",
                    label = stringResource(R.string.time),
                    time = time,
                    placeholder = stringResource(R.string.time),
                    isEnabled = screenNotLoading,
                    onTimePicked = { value ->
                        // Times earlier than the view model's minimum time are rejected
                        if (value.isBefore(
                                LocalTime.of(
                                    viewModel().minimumTimeFlow.value.hour,
                                    viewModel().minimumTimeFlow.value.minute
                                )
                            )
                        ) {
                            // A rejected time leaves selectedTimeFlow unchanged, so the previous
                            // valid time stays shown. Only hour and minute of the minimum are
                            // compared. A minimum of 14:30:45 is treated as 14:30, so 14:30 is
                            // accepted.
                            SnackbarManager.showErrorMessage(invalidTimeMessage)
                        } else {
                            viewModel().selectedTimeFlow.value = value
                        }
                    },
                ),
                PreferredFilmField(
                    screenName,
                    preferredMovie,
                    screenNotLoading,
                    preferredFilmFocusRequester,
                    numberOfGuestsFocusRequester,
                ) { value ->
                    viewModel().preferredBookingFlow.value = value
                },
                NumberOfGuestsField(
                    screenName,
                    guests,
                    screenNotLoading,
                    numberOfGuestsFocusRequester,
                ) { value ->
                    viewModel().guestCountFlow.value = value
                },
            )
        },
        changeObservers = {
            listOf<(Any) -> Unit>({ _ ->
                viewModel().isFormValidFlow.value = viewModel().formState.value.isValid()
            })
        },
    )
}

@Composable
fun TorriRixScreen(
    viewModel: TorriRixViewModel = koinViewModel(),
    cinemaResultRecipient: ResultRecipient<DradeVikBottomSheetScreenDestination, DradeVikBottomSheetResult>,
    cityResultRecipient: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>,
    experienceRecipient: ResultRecipient<SelectExperienceBottomSheetScreenDestination, ExperienceUiModel>,
    navController: DestinationsNavigator,
) {
    val focusManager = LocalFocusManager.current
    val screenState by viewModel.screenState.collectAsState()
    val isFormValid by viewModel.isFormValidFlow.collectAsState()
    val user by viewModel.userFlow.collectAsState()
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // This is used when validation fails, so the user is brought back to the first fields of the
    // form.
    val scrollToTop = {
        coroutineScope.launch {
            scrollState.animateScrollTo(0)
        }
    }

    // A constant key starts this collector once, when the screen enters composition. It is not
    // restarted on recomposition. Only ShowError events are acted on; any other event is ignored.
    LaunchedEffect(key1 = true) {
        viewModel.screenEvents.collectLatest { event ->
            if (event is UiEvent.ShowErrorEvent) {
                SnackbarManager.showError(event.error)
            }
        }
    }

    when (screenState) {
        is ExperienceState.Success -> {
            val successMessage = stringResource(R.string.dorralix_success)
            // Keying on screenState makes the snackbar appear once for each new state value, not
            // on every recomposition.
            LaunchedEffect(key1 = screenState) {
                SnackbarManager.showSuccess(successMessage)
            }
        }

        is ExperienceState.Error<*> -> {
            // An error is reported once for each distinct error state, the same way as success.
            LaunchedEffect(key1 = screenState) {
                SnackbarManager.showError((screenState as ExperienceState.Error<*>).error)
            }
        }

        else -> Unit
    }

    cityResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // A new city resets both the cinema and the experience, since each depends on the
                // one before it. This keeps the city, cinema and experience chain consistent.
                viewModel.selectedCityFlow.value = result.value.toCity()
                viewModel.selectedCinemaFlow.value = null
                viewModel.selectedExperienceFlow.value = null
            }
        }
    }

    cinemaResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // Only the first returned cinema is kept, and an empty selection stores null.
                // Changing the cinema also clears the experience, because the experience list
                // depends on the chosen cinema.
                viewModel.selectedCinemaFlow.value = result.value.selectedCinemas.map { cinema ->
                    cinema.cardToPaymentModel()
                }.firstOrNull()
                viewModel.selectedExperienceFlow.value = null
            }
        }
    }

    experienceRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                viewModel.selectedExperienceFlow.value = result.value.toCacheModel()
            }
        }
    }
    // Tapping the top bar clears focus and hides the keyboard.
    Scaffold(topBar = {
        Box(
            modifier = Modifier
                .background(Color.Red)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                }
        ) {
            TextTopAppBarComponent(
                title = stringResource(R.string.dorralix_title),
                onNavigationClick = {
                    navController.popBackStack()
                }
            )
        }
    }) { paddingValues ->
        val screenName = "dorralix"
        // The clickable comes before scrolling and padding, so a tap anywhere in the content area
        // clears focus. indication = null removes the ripple from those taps.
        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    focusManager.clearFocus()
                }
                .fillMaxHeight()
                .verticalScroll(state = scrollState)
                .padding(paddingValues)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AsyncImage(
                model = R.drawable.dorralix_header,
                contentDescription = stringResource(R.string.dorralix_image_description),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(80f))
                    .height(200.dp)
                    .fillMaxWidth(),
                placeholder = ColorPainter(Color.DarkGray),
                contentScale = ContentScale.Crop,
            )
            Spacer(size = 32.dp)
            Text(
                text = stringResource(R.string.dorralix_heading),
                modifier = Modifier
                    .fillMaxWidth(),
                style = CustomTextStyle.largeBold.copy(
                    color = ThemeColors.headingColor,
                    textAlign = TextAlign.Center
                ),
            )
            Spacer(size = 9.dp)
            Text(
                text = stringResource(R.string.dorralix_description),
                modifier = Modifier.fillMaxWidth(),
                style = CustomTextStyle.largeRegular.copy(
                    color = ThemeColors.primaryColor,
                    textAlign = TextAlign.Center
                ),
            )
            Spacer(size = 32.dp)
            InfoMessageComponent(
                text = stringResource(R.string.dorralix_info)
            )

            Spacer(size = 20.dp)

            TorriRixForm(
                screenName = screenName,
                torriRixScreenState = { viewModel.screenState.value },
                viewModel = { viewModel },
                navigator = { navController },
            )

            PrimaryButtonComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagText(screenName, "inquire_now", "button"),
                state = if (screenState is ExperienceState.Empty) {
                    PrimaryButtonState.Loading
                } else if (isFormValid) {
                    PrimaryButtonState.Idle
                } else {
                    PrimaryButtonState.Disabled
                },
                labelRes = R.string.inquire_now,
                onClick = {
                    focusManager.clearFocus()
                    // An invalid form scrolls back to the top instead of submitting
                    if (!viewModel.formState.value.validateAll()) {
                        scrollToTop()
                    } else if (user != null) {
                        viewModel.submitForm()
                    } else {
                        viewModel.verifyAndSubmit(context)
                    }
                },
            )
        }
    }
}

@Composable
private fun ExperienceField(
    screenName: String,
    navigator: () -> DestinationsNavigator,
    experience: Experience?,
    experiences: () -> List<Experience>,
    enabled: Boolean,
): TextFormFieldComponent {
    val focusManager = LocalFocusManager.current

    // The underlying text field is always disabled and read-only, so it never takes focus or opens
    // a keyboard. Taps go through isClickable and onClick instead, and the text colour imitates
    // the enabled or disabled look.
    return TextFormFieldComponent(
        key = "experience",
        modifier = Modifier.testTagText(screenName, "experience", "drop_down"),
        initValue = experience?.description.orEmpty(),
        label = stringResource(R.string.experience),
        placeholder = stringResource(R.string.experience),
        textStyle = CustomTextStyle.largeRegular.copy(
            color = if (enabled) ThemeColors.primaryColor else ThemeColors.disabledColor
        ),
        leadingIcon = null,
        trailingIcon = {
            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
        },
        isEnabled = false,
        readOnly = true,
        isClickable = enabled,
        validators = listOf(requiredValidator()),
        onClick = {
            if (enabled) {
                // Focus is cleared before navigating so the keyboard from an earlier text field
                // does not stay open over the sheet.
                focusManager.clearFocus()
                navigator().navigate(
                    SelectExperienceBottomSheetScreenDestination.buildRoute(
                        screenName = screenName,
                        selectedExperience = experience?.fromCacheModel(),
                        experiencesList = experiences().map { experienceItem ->
                            experienceItem.fromCacheModel()
                        }.toTypedArray(),
                    )
                ) {
                    // Repeated taps reuse a single sheet entry instead of stacking several copies.
                    launchSingleTop = true
                }
            }
        },
    )
}

@Composable
private fun NumberOfGuestsField(
    screenName: String,
    value: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent {
    val focusManager = LocalFocusManager.current

    return TextFormFieldComponent(
        key = "number_of_guests",
        modifier = Modifier.testTagText(screenName, "number_of_guests", "text_field"),
        focusRequester = focusRequester,
        label = stringResource(R.string.number_of_guests),
        placeholder = stringResource(R.string.number_of_guests),
        initValue = value,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(onNext = {
            focusManager.clearFocus()
        }),
        isEnabled = enabled,
        validators = listOf(requiredValidator(), numberValidator()),
        onValueChange = { newValue ->
            onValueChange(newValue)
        },
    )
}

@Composable
private fun PreferredFilmField(
    screenName: String,
    value: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent {
    return TextFormFieldComponent(
        key = "preferred_movie",
        modifier = Modifier.testTagText(screenName, "preferred_movie", "text_field"),
        focusRequester = focusRequester,
        label = stringResource(R.string.preferred_movie),
        placeholder = stringResource(R.string.preferred_movie),
        initValue = value,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(onNext = {
            nextFocusRequester.requestFocus()
        }),
        isEnabled = enabled,
        validators = listOf(requiredValidator()),
        onValueChange = { newValue ->
            onValueChange(newValue)
        },
    )
}
