/*
 * Drives a film details screen. It loads the film's showtimes, then the cinemas for a chosen
 * session day, runs reminder add and remove requests and per-day offer checks, and exposes each
 * result as its own StateFlow. Construction loads the showtimes and starts following the user. A
 * successful load for a film showing now selects its first day, which loads that day's first
 * cinema page and, unless a manual offer is set, checks offers. Filters and offer input are shared
 * state read when each load starts, so they are set before a load is launched.
 */
package app.filmdetails

import androidx.lifecycle.viewModelScope
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.commonui.models.OfferInputModel
import app.film.FilmExperienceSession
import app.film.usecase.FilmRemindMeUseCase
import app.film.usecase.FilmRemindMeUseCaseParams
import app.film.usecase.GetFilmCinemasUseCase
import app.film.usecase.GetFilmCinemasUseCaseParams
import app.film.usecase.GetFilmShowtimesUseCase
import app.film.usecase.GetFilmShowtimesUseCaseParams
import app.film.usecase.RemoveFilmReminderUseCase
import app.film.usecase.RemoveFilmReminderUseCaseParams
import app.user.model.User
import appstate.SessionDate
import state.ActionState
import state.ToggleState
import app.pagination.Resource
import offers.usecases.CheckFilmOfferUseCase
import offers.usecases.CheckFilmOfferUseCaseParams
import user.usecases.GetCurrentUserUseCase
import user.usecases.GetPhoneStatusUseCase
import ui.ext.isShowingNow
import java.time.LocalDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every request is keyed by args.filmId. args.selectedCinemas is sent with each cinema load and is
 * cleared by setOfferInput. Screen events go out as BalanceState values through emitScreenEvent.
 */
class FilmDetailsViewModel(
    private val getFilmDetailsUseCase: GetFilmShowtimesUseCase,
    private val remindMeUseCase: FilmRemindMeUseCase,
    private val removeReminderUseCase: RemoveFilmReminderUseCase,
    private val getFilmCinemasUseCase: GetFilmCinemasUseCase,
    private val checkFilmOfferUseCase: CheckFilmOfferUseCase,
    getPreferredCityUseCase: GetCurrentUserUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val args: FilmDetailsArgs
) : viewmodels.BaseViewModel<BalanceState>() {
    /**
     * Read once at construction. When the use case returns null, -1 is sent as cityId in every
     * showtimes, cinema and offer request.
     */
    private val preferredCityId = getPreferredCityUseCase.invoke()?.id ?: -1
    private val remindMeMutable = MutableStateFlow<ActionState>(ActionState.ActionIdle)
    private val remindMeState: StateFlow<ActionState> = remindMeMutable

    private val removeReminderMutable = MutableStateFlow<ToggleState>(ToggleState.ToggleOff)
    private val removeReminderState: StateFlow<ToggleState> = removeReminderMutable

    /**
     * Holds the showtimes load. remindMe and removeReminder replace its Success value with a
     * patched copy rather than reloading it.
     */
    private val filmDetailsMutable: MutableStateFlow<GetFilmDetailsState> =
        MutableStateFlow(GetFilmDetailsState.Idle)
    private val filmDetailsState: StateFlow<GetFilmDetailsState> = filmDetailsMutable

    private val offerCheckMutable = MutableStateFlow<OfferState>(OfferState.IdleState)
    private val offerCheckState = offerCheckMutable.asStateFlow()

    // The cinema loads (first page and show more) and the offer check still running; a newer one
    // cancels its own kind, so an older day's or filter's answer never lands last.
    private val cinemaLoads = mutableMapOf<Boolean, Job>()
    private var offerCheck: Job? = null

    /**
     * Holds the first-page cinema load (showMore false). filmCinemasMutable below holds show-more
     * loads and is reset to idle whenever a new day is selected.
     */
    private val cinemaDetailsMutable: MutableStateFlow<LoadState> =
        MutableStateFlow(LoadState.IdleState)
    private val filmCinemasMutable: MutableStateFlow<RefreshState> =
        MutableStateFlow(RefreshState.RefreshIdleState)
    private val filmCinemasState: StateFlow<RefreshState> = filmCinemasMutable

    private val cinemaDetailsState: StateFlow<LoadState> = cinemaDetailsMutable
    private val selectedSessionMutable: MutableStateFlow<SessionDate?> = MutableStateFlow(null)
    private val selectedSessionState: StateFlow<SessionDate?> = selectedSessionMutable

    /**
     * Every change in this class assigns a new list rather than editing the current one, so each
     * change is emitted. loadFilmCinemas splits it by type when a load starts.
     */
    private val filtersMutable = MutableStateFlow<MutableList<FilterDataItem>>(mutableListOf())
    private val filtersState: StateFlow<MutableList<FilterDataItem>> = filtersMutable
    /**
     * Cleared at the start of each cinema load and set again only when that load's answer has no
     * cinemas, so a prompt from an older day or filter set does not carry over.
     */
    private var cityPromptShown = false
    /**
     * Starts from the offer passed in args. The showtimes load in init therefore already carries
     * it, and the offer check for the first selected day is skipped.
     */
    private val offerInputMutable =
        MutableStateFlow<OfferInputModel?>(args.preSelectedOffer)
    private val offerInputState: StateFlow<OfferInputModel?> = offerInputMutable

    private val userStateMutable = MutableStateFlow<User?>(null)
    private val userStateState: StateFlow<User?> = userStateMutable
    private var lastDayIndex = -1
    private var lastTimeIndex = -1

    init {
        loadFilmDetails()
        loadUserState()
    }

    /**
     * The collection lasts as long as viewModelScope. Each emitted user, null included, replaces
     * the previous one.
     */
    private fun loadUserState() {
        viewModelScope.launch {
            getUserStateUseCase.invoke().collect {
                userStateMutable.value = it
            }
        }
    }

    fun getOfferCheckState(): StateFlow<OfferState> = offerCheckState
    /**
     * getFilmDetailsState exposes the first-page cinema load, getRefreshState the show-more load,
     * and getSubmitState the showtimes load.
     */
    fun getFilmDetailsState(): StateFlow<LoadState> = cinemaDetailsState
    fun getRefreshState(): StateFlow<RefreshState> = filmCinemasState
    fun getSubmitState(): StateFlow<GetFilmDetailsState> = filmDetailsState
    fun getActionState(): StateFlow<ActionState> = remindMeState
    fun getToggleState(): StateFlow<ToggleState> = removeReminderState
    fun getPreferredCityId(): Int = preferredCityId
    fun getOfferInputState(): StateFlow<OfferInputModel?> = offerInputState


    fun getSelectedSessionState(): StateFlow<SessionDate?> = selectedSessionState

    fun getFilteredCinemasState(): StateFlow<MutableList<FilterDataItem>> = filtersState

    fun getUserStateState(): StateFlow<User?> = userStateState

    // The show time last tapped in a cinema's sessions
    private val selectedShowTimeMutable = MutableStateFlow<FilmExperienceSession?>(null)
    fun getSelectedShowTimeState(): StateFlow<FilmExperienceSession?> = selectedShowTimeMutable

    /**
     * Only records the tapped show time; no request is made.
     */
    fun selectSession(session: FilmExperienceSession) {
        selectedShowTimeMutable.value = session
    }

    fun isCityPromptShown(): Boolean = cityPromptShown


    /**
     * Filters and args.selectedCinemas are cleared before reloading, so the cinema load that
     * follows the new showtimes is not narrowed by earlier choices. Because input is now set, that
     * reselection skips the offer check.
     */
    fun setOfferInput(offerInputModel: OfferInputModel) {
        this.offerInputMutable.value = offerInputModel
        filtersMutable.value = mutableListOf()
        args.selectedCinemas = intArrayOf()
        loadFilmDetails()
    }

    /**
     * Filters are cleared but args.selectedCinemas is kept. With input back to null, the first-day
     * reselection after the reload runs checkFilmOffer again.
     */
    fun resetOfferInput() {
        this.offerInputMutable.value = null
        filtersMutable.value = mutableListOf()
        loadFilmDetails()
    }

    /**
     * Offer and card fields are read from offerInputState when the load starts, so setOfferInput
     * and resetOfferInput update the input first and then call this.
     */
    fun loadFilmDetails() {
        viewModelScope.launch {
            getFilmDetailsUseCase.invoke(
                GetFilmShowtimesUseCaseParams(
                    filmId = args.filmId,
                    cityId = preferredCityId,
                    offerId = offerInputState.value?.offerUIModel?.id,
                    binCode = offerInputState.value?.cardBinForOffer,
                    last4Digits = offerInputState.value?.last4Digits,
                    cardExpiryMonth = offerInputState.value?.cardExpiryMonth,
                    cardExpiryYear = offerInputState.value?.cardExpiryYear,
                    unipalStudentId = offerInputState.value?.unipalStudentId
                )
            ).collect {
                when (it) {
                    is Resource.Error -> filmDetailsMutable.value = GetFilmDetailsState.Error(it)
                    is Resource.Loading -> filmDetailsMutable.value = GetFilmDetailsState.Loading
                    is Resource.Success -> {
                        // A Success without data still publishes Success(null) and leaves the
                        // selected day unchanged.
                        val data = it.data
                        if (data != null) {
                            val film = data.film
                            // A film that is showing now gets its first session day selected
                            if (film != null && film.isShowingNow()) {
                                // The day is selected before Success is published, so the first
                                // day's cinema load and offer check are already launched when the
                                // screen sees the showtimes. With no session dates, firstOrNull
                                // gives null, which clears the selection and starts no load.
                                setSelectedSession(data.sessionsDates.firstOrNull())
                            }
                        }
                        filmDetailsMutable.value = GetFilmDetailsState.Success(it.data)
                    }
                }
            }
        }
    }

    fun refresh() {
        loadFilmDetails()
    }

    /**
     * Requires a selected session day; with none, the !! throws a NullPointerException. The first
     * page is reloaded with skipCityPrompt false, so an empty answer sets the city prompt.
     */
    fun applyFilters(filters: List<FilterDataItem>) {
        this.filtersMutable.value = filters.toMutableList()
        loadFilmCinemas(false, selectedSessionMutable.value!!.date)
    }

    /**
     * Same selected-session precondition. Filters are dropped and the first page reloads with
     * skipCityPrompt true, so an empty answer here leaves the prompt unset.
     */
    fun reloadCinemas() {
        filtersMutable.value = mutableListOf()
        val date = selectedSessionMutable.value!!.date
        loadFilmCinemas(false, date, true)
    }

    /**
     * showMore picks both the job slot and the flow that receives results (filmCinemasMutable when
     * true, cinemaDetailsMutable when false). skipCityPrompt only affects the first-page branch.
     */
    fun loadFilmCinemas(showMore: Boolean, date: LocalDateTime, skipCityPrompt: Boolean = false) {
        this.cityPromptShown = false
        // For example, selecting day 2 while day 1's first page is loading cancels the day 1 job
        // before the new one is stored under false. A show-more job under true keeps running.
        cinemaLoads[showMore]?.cancel()
        cinemaLoads[showMore] = viewModelScope.launch {
            // Filters [Cinema 3, Experience 7, Cinema 5] give cinemas [3, 5] and experiences [7].
            // Items of any other type are not sent.
            val cinemas = filtersMutable.value.filter { it.type == FilterDataType.Cinema }.map { it.id }
            val experiences = filtersMutable.value.filter { it.type == FilterDataType.Experience }.map { it.id }

            getFilmCinemasUseCase.invoke(
                GetFilmCinemasUseCaseParams(
                    id = args.filmId,
                    cityId = preferredCityId,
                    cinemasIds = args.selectedCinemas.toList(),
                    showMore = showMore,
                    date = date,
                    filterCinemaIds = cinemas,
                    filterExperienceIds = experiences,
                    offerId = offerInputState.value?.offerUIModel?.id,
                    binCode = offerInputState.value?.cardBinForOffer,
                    last4Digits =  offerInputState.value?.last4Digits,
                    cardExpiryMonth = offerInputState.value?.cardExpiryMonth,
                    cardExpiryYear = offerInputState.value?.cardExpiryYear,
                    unipalStudentId = offerInputState.value?.unipalStudentId

                )
            ).collect {
                // If no cinemas are found, ask the user to choose a city
                if (showMore) {
                    this@FilmDetailsViewModel.filmCinemasMutable.value =
                        when (it) {
                            is Resource.Error -> RefreshState.RefreshErrorState(it)
                            is Resource.Loading -> RefreshState.RefreshLoadingState
                            is Resource.Success -> {
                                // In the show-more branch, a null or empty cinema list sets the
                                // prompt regardless of skipCityPrompt.
                                if (it.data?.cinemas.isNullOrEmpty()) {
                                    setCityPromptShown(true)
                                }
                                RefreshState.RefreshSuccessState(it.data)
                            }
                        }
                } else {
                    this@FilmDetailsViewModel.cinemaDetailsMutable.value =
                        when (it) {
                            is Resource.Error -> LoadState.ErrorState(it)
                            is Resource.Loading -> LoadState.LoadingState
                            is Resource.Success -> {
                                // When the city prompt should be skipped (i.e. user just picked a manual card), do not show it
                                if (it.data?.cinemas.isNullOrEmpty() && !skipCityPrompt) {
                                    setCityPromptShown(true)
                                }
                                LoadState.SuccessState(it.data)
                            }
                        }
                }
            }
        }
    }

    fun remindMe() {
        viewModelScope.launch {
            // Each call launches its own collection. Loading maps to ActionRunning, and an Error
            // sends a screen event before the state becomes ActionFailed.
            remindMeUseCase.invoke(FilmRemindMeUseCaseParams(args.filmId)).collect {
                remindMeMutable.value =
                    when (it) {
                        is Resource.Error -> {
                            emitScreenEvent(BalanceState.Error(it))
                            ActionState.ActionFailed
                        }
                        is Resource.Loading -> ActionState.ActionRunning
                        is Resource.Success -> {
                            // The flag is patched on the cached film instead of reloading the
                            // showtimes; while details are not loaded there is no film to patch.
                            val details = (filmDetailsMutable.value as? GetFilmDetailsState.Success)?.data
                            if (details != null) {
                                filmDetailsMutable.value = GetFilmDetailsState.Success(
                                    details.copy(film = details.film.copy(hasReminder = true))
                                )
                            }
                            // The film flag is already patched when this event is sent.
                            emitScreenEvent(BalanceState.ReminderAdded)
                            ActionState.ActionSucceeded
                        }
                    }
            }
        }
    }

    fun removeReminder() {
        viewModelScope.launch {
            // Mirrors remindMe. Errors send a screen event before ToggleError, and loading shows
            // as ToggleLoading.
            removeReminderUseCase.invoke(RemoveFilmReminderUseCaseParams(args.filmId))
                .collect {
                    removeReminderMutable.value =
                        when (it) {
                            is Resource.Error -> {
                                emitScreenEvent(BalanceState.Error(it))
                                ToggleState.ToggleError
                            }
                            is Resource.Loading -> ToggleState.ToggleLoading
                            is Resource.Success -> {
                                // As in remindMe, only isReminderSet changes on loaded details;
                                // the rest of the cached film is reused.
                                val details = (filmDetailsMutable.value as? GetFilmDetailsState.Success)?.data
                                if (details != null) {
                                    filmDetailsMutable.value = GetFilmDetailsState.Success(
                                        details.copy(film = details.film.copy(hasReminder = false))
                                    )
                                }
                                emitScreenEvent(BalanceState.ReminderRemoved)
                                ToggleState.ToggleOn
                            }
                        }
                }
        }
    }

    /**
     * remove drops the first element equal to item. If none matches, the list is still replaced
     * and the cinemas still reload.
     */
    fun removeFilter(item: FilterDataItem) {
        filtersMutable.value = filtersMutable.value.toMutableList().apply { remove(item) }
        // The same selected-session precondition applies here. The item is removed from a copy,
        // so the new list is emitted.
        loadFilmCinemas(false, selectedSessionMutable.value!!.date)
    }

    fun setCityPromptShown(value: Boolean) { this.cityPromptShown = value }

    /**
     * The selection is stored and the show-more state reset even for a null or disabled day, so
     * extra cinemas from the previous day are cleared. Only an enabled day starts any load.
     */
    fun setSelectedSession(sessionDate: SessionDate?) {
        this.selectedSessionMutable.value = sessionDate
        this.filmCinemasMutable.value = RefreshState.RefreshIdleState
        // Load cinemas immediately
        if (sessionDate == null || sessionDate.isDisabled) {
            return
        }
        loadFilmCinemas(false, sessionDate.date)
        // Check offer only if no manual offer input is set
        if (offerInputMutable.value == null) {
            // When an offer was passed in args or set through setOfferInput, no check runs and
            // offerCheckState keeps its last value.
            checkFilmOffer(sessionDate)
        }
    }

    // Checks whether the film has an offer on the selected day
    fun checkFilmOffer(sessionDate: SessionDate) {
        // Cancelling the previous check stops a slow answer for an earlier day from overwriting
        // the current day's result.
        offerCheck?.cancel()
        offerCheck = viewModelScope.launch {
            checkFilmOfferUseCase.invoke(
                CheckFilmOfferUseCaseParams(
                    filmId = args.filmId,
                    cityId = preferredCityId,
                    sessionDate = sessionDate.date
                )
            ).collect {
                // Success may carry null data, which is passed through unchanged.
                offerCheckMutable.value = when (it) {
                    is Resource.Error -> OfferState.Error(it)
                    is Resource.Loading -> OfferState.LoadingState
                    is Resource.Success -> OfferState.Success(it.data)
                }
            }
        }
    }
    
}
