/*
 * Backs a booking form whose fields are public MutableStateFlows that the UI writes directly.
 * Collectors started in init react to those fields: a new city reloads cinemas, a new cinema
 * reloads experiences, and a new date recomputes the earliest allowed time. The user profile
 * pre-fills the contact fields. verifyAndSubmit first asks reCaptchaService for a token and then
 * calls submitForm, which sends the form through the submit use case, reports progress through
 * screenState and resets the fields on success.
 */
package dorralix

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.booking.torririx.SubmitTorriRixFormUseCase
import app.booking.torririx.SubmitTorriRixFormUseCaseParams
import app.city2.City
import app.experience.model.Experience
import app.pagination.Resource
import app.ui.UiEvent
import app.user.model.User
import appstate.FailureType
import cinema.Cinema
import cinemas.CinemasState
import commonui.form.FormState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import location.LocationRequester
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import user.usecases.GetCurrentUserUseCase
import user.usecases.GetPhoneStatusUseCase
import usecase.GetCinemaExperiencesUseCase
import usecase.GetCinemaExperiencesUseCaseParams
import app.cinema.usecase.GetCinemasUseCase
import app.cinema.usecase.GetCinemasUseCaseParams
import viewmodels.BaseViewModel

class TorriRixViewModel(
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val getCinemasUseCase: GetCinemasUseCase,
    private val getCinemaExperiencesUseCase: GetCinemaExperiencesUseCase,
    private val getPreferredCityUseCase: GetCurrentUserUseCase,
    private val submitTorriRixFormUseCase: SubmitTorriRixFormUseCase,
    private val reCaptchaService: LocationRequester
) : BaseViewModel<UiEvent>() {

    // Submission state
    private val _experiencesUiState = MutableStateFlow<ExperienceState>(ExperienceState.Content)
    /**
     * Submission status: Content while idle, Empty while a token or response is awaited, then
     * Success or Error.
     */
    val screenState: StateFlow<ExperienceState> = _experiencesUiState

    // Current user
    private val _user = MutableStateFlow<User?>(null)
    val userFlow: StateFlow<User?> = _user

    // Cinemas state
    private val _cinemasState = MutableStateFlow<CinemasState>(CinemasState.Data(emptyList()))
    /**
     * Starts as Data with an empty list, so the UI has a list to show before any city is chosen.
     */
    val cinemasStateFlow: StateFlow<CinemasState> = _cinemasState

    // Experiences state
    private val _experiencesState = MutableStateFlow<ExperiencesState>(ExperiencesState.Idle)
    val experiencesStateFlow: StateFlow<ExperiencesState> = _experiencesState

    // Form fields
    val fullNameFlow = MutableStateFlow("")
    val emailFlow = MutableStateFlow("")
    val phoneFlow = MutableStateFlow("")
    val selectedCityFlow = MutableStateFlow<City?>(null)
    val selectedCinemaFlow = MutableStateFlow<Cinema?>(null)
    val selectedExperienceFlow = MutableStateFlow<Experience?>(null)
    val selectedDateFlow = MutableStateFlow<LocalDate?>(null)
    val selectedTimeFlow = MutableStateFlow<LocalTime?>(null)
    val preferredBookingFlow = MutableStateFlow("")
    val guestCountFlow = MutableStateFlow("")
    /**
     * Earliest time the UI should allow for the chosen date; it stays LocalTime.MIN unless the
     * date is today.
     */
    val minimumTimeFlow = MutableStateFlow(LocalTime.MIN)
    val isLoading = MutableStateFlow(false)

    /**
     * The running collections are kept so that a newer selection can cancel an older one before
     * that one writes stale results into the state flows.
     */
    private var cinemasJob: Job? = null
    private var experiencesJob: Job? = null

    /**
     * A StateFlow gives each new collector its current value at once, so these collectors also run
     * once at start-up with null values. Equal values are not emitted again, so picking the same
     * city twice does not reload cinemas.
     */
    init {
        viewModelScope.launch {
            selectedCityFlow.collect {
                loadCinemas()
            }
        }

        viewModelScope.launch {
            selectedCinemaFlow.collect {
                loadExperiences()
            }
        }

        viewModelScope.launch {
            selectedDateFlow.collect {
                updateTimeForDate()
            }
        }


        viewModelScope.launch {
            // Contact fields are overwritten only when a user is present; the name is set only if
            // both first and last names exist. _user is updated even when the value is null.
            getUserStateUseCase().collect {
                if (it != null) {
                    fullNameFlow.value = if (it.firstName != null && it.lastName != null)
                        "${it.firstName} ${it.lastName}"
                    else
                        ""
                    emailFlow.value = it.email ?: ""
                    phoneFlow.value = it.phoneNumber ?: ""
                }
                _user.value = it
            }
        }
        // Even if the city collector starts after this assignment, it receives this latest value,
        // so the first cinema load still happens.
        selectedCityFlow.value = getPreferredCityUseCase()
    }

    /**
     * The old job is cancelled before the null check. Clearing the city therefore stops a pending
     * load but keeps the last cinemas state.
     */
    private fun loadCinemas() {
        cinemasJob?.cancel()
        if (selectedCityFlow.value == null) return
        cinemasJob = viewModelScope.launch {
            getCinemasUseCase.execute(GetCinemasUseCaseParams(selectedCityFlow.value!!.id))
                .collect {
                    // Loading maps to CinemasState.Empty. An error both raises a screen event and
                    // is stored as state.
                    _cinemasState.value = when (it) {
                        is Resource.Success -> CinemasState.Data(it.data ?: emptyList())
                        is Resource.Error -> {
                            emitScreenEvent(
                                UiEvent.ShowErrorEvent(it)
                            )
                            CinemasState.Error(it)
                        }

                        is Resource.Loading -> CinemasState.Empty
                    }
                }
        }
    }

    /**
     * Both the city id and the cinema id are passed in. Changing the city alone does not refresh
     * experiences until the cinema selection changes.
     */
    private fun loadExperiences() {
        experiencesJob?.cancel()
        if (selectedCinemaFlow.value == null) return
        experiencesJob = viewModelScope.launch {
            getCinemaExperiencesUseCase.getCinemaExperiences(
                GetCinemaExperiencesUseCaseParams(
                    selectedCityFlow.value?.id!!,
                    selectedCinemaFlow.value?.id!!
                )
            ).collect {
                _experiencesState.value = when (it) {
                    is Resource.Success -> ExperiencesState.Data(
                        it.data ?: emptyList()
                    )
                    is Resource.Error -> {
                        emitScreenEvent(
                            UiEvent.ShowErrorEvent(it)
                        )
                        ExperiencesState.Error(it)
                    }

                    is Resource.Loading -> ExperiencesState.Loading
                }
            }
        }
    }

    /**
     * Runs only when the date changes, not as the clock moves, so a minimum computed earlier is
     * not refreshed later the same day.
     */
    private fun updateTimeForDate() {
        if (selectedDateFlow.value?.isEqual(LocalDate.now()) == true) {
            // Today's earliest time is one hour past the current time in Asia/Riyadh, e.g. 14:20
            // gives 15:20. From 23:00 on, the minimum is the end of the day.
            val now = LocalTime.now(ZoneId.of("Asia/Riyadh"))
            minimumTimeFlow.value = if (now.hour >= 23) LocalTime.MAX else now.plusHours(1)
            // With a minimum of 15:20, a chosen 15:00 is cleared and 16:00 is kept. At 23:10 the
            // minimum is LocalTime.MAX, so any chosen time is cleared.
            if (selectedTimeFlow.value != null && selectedTimeFlow.value!!.isBefore(minimumTimeFlow.value)) {
                selectedTimeFlow.value = null
                isLoading.value = false
            }
        } else {
            minimumTimeFlow.value = LocalTime.MIN
        }
    }

    /**
     * Clears every field except the city, then refills contact details from the last known user.
     * Here the name uses empty fallbacks, so a user with no last name gets the first name followed
     * by a trailing space. Setting the cinema to null makes loadExperiences cancel its job and
     * return.
     */
    private fun resetForm() {
        fullNameFlow.value = ""
        emailFlow.value = ""
        phoneFlow.value = ""
        selectedCinemaFlow.value = null
        selectedExperienceFlow.value = null
        selectedDateFlow.value = null
        selectedTimeFlow.value = null
        preferredBookingFlow.value = ""
        guestCountFlow.value = ""
        userFlow.value?.let {
            fullNameFlow.value = "${it.firstName ?: ""} ${it.lastName ?: ""}"
            emailFlow.value = it.email ?: ""
            phoneFlow.value = it.phoneNumber ?: ""
        }
        // If the preferred city equals the current one, StateFlow does not re-emit it, and cinemas
        // are not reloaded.
        selectedCityFlow.value = getPreferredCityUseCase()
    }






    /**
     * If any required field is empty or null, the call does nothing and leaves screenState as it
     * is. An empty token is sent as null.
     */
    fun submitForm(recapToken: String? = null) {
        if (fullNameFlow.value.isNotEmpty() && emailFlow.value.isNotEmpty() &&
            phoneFlow.value.isNotEmpty() && selectedCityFlow.value != null &&
            selectedCinemaFlow.value != null && selectedExperienceFlow.value != null &&
            selectedDateFlow.value != null && selectedTimeFlow.value != null &&
            preferredBookingFlow.value.isNotEmpty() && guestCountFlow.value.isNotEmpty()
        ) {
            viewModelScope.launch {
                // Field values are read when the coroutine runs, not when submitForm is called.
                val cityId = selectedCityFlow.value?.id!!
                val cinemaId = selectedCinemaFlow.value?.id!!
                val experienceId = selectedExperienceFlow.value?.id!!
                val dateTime = LocalDateTime.of(selectedDateFlow.value, selectedTimeFlow.value)
                // guestCount must hold an integer; any other text leaves the form unsent.
                val guests = guestCountFlow.value.toIntOrNull() ?: return@launch
                submitTorriRixFormUseCase.execute(
                    SubmitTorriRixFormUseCaseParams(
                        customerName = fullNameFlow.value,
                        email = emailFlow.value,
                        phoneNumber = phoneFlow.value,
                        cityId = cityId,
                        cinemaId = cinemaId,
                        experienceId = experienceId,
                        filmName = preferredBookingFlow.value,
                        preferredDateTime = dateTime,
                        numberOfGuests = guests,
                        recaptchaResponse = recapToken?.takeIf { it.isNotEmpty() }
                    )
                ).collect {
                    // Unlike the cinema and experience loads, a failed submission only sets the
                    // Error state and raises no screen event.
                    when (it) {
                        is Resource.Error -> {
                            _experiencesUiState.value = ExperienceState.Error(it)
                        }

                        is Resource.Success -> {
                            _experiencesUiState.value = ExperienceState.Success
                            isLoading.value = false
                            resetForm() // Reset the form after successful submission
                        }

                        is Resource.Loading -> {
                            _experiencesUiState.value = ExperienceState.Empty
                        }
                    }
                }

            }

        }
    }



    val formState = mutableStateOf(FormState())
    val isFormValidFlow = MutableStateFlow(false)
    /**
     * screenState is set to Empty while requestLocation is pending. Either callback sets it back
     * to Content. On success the callback value goes to submitForm as the token; on failure an
     * error event is raised that carries the ordinal of ReCaptchaValidationFailure.
     */
    fun verifyAndSubmit(context: Context) {
        _experiencesUiState.value = ExperienceState.Empty
        reCaptchaService.requestLocation(
            context,
            onSuccess = {
                _experiencesUiState.value = ExperienceState.Content
                submitForm(it)
            },
            onFailure = {
                _experiencesUiState.value = ExperienceState.Content
                emitScreenEvent(
                    UiEvent.ShowErrorEvent(
                        Resource.Error<Nothing>(
                            -3,
                            FailureType.ReCaptchaValidationFailure.ordinal,
                            ""
                        )
                    )
                )
            })
    }
}
