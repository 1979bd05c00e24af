/*
 * Drives a home screen by exposing StateFlows for banners, cinemas, user, wallet balance, loading
 * and update status, each filled by collecting a use case's flow in viewModelScope. The init block
 * starts city listening and then initViewModel, which loads banners and starts user and wallet
 * collectors; cinemas load separately, through refresh or onCityChanged, and only once a city is
 * set. Fetch use cases are collected and their emissions dropped, while separate collectors of
 * state use cases feed userFlow and walletBalanceFlow. isLoadingFlow goes true only on forced
 * reloads and drops on the first Success or Error from either banners or cinemas. The update check
 * is throttled by a stored timestamp and interval, and runs from onStop.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.banners.usecase.GetBannersUseCase
import app.banners.usecase.GetBannersUseCaseParams
import app.cinema.usecase.GetCinemasUseCase
import app.cinema.usecase.GetCinemasUseCaseParams
import app.jalvatia.PreferredCityViewModel
import app.pagination.Resource
import app.profile.usecase.CheckUpdateUseCase
import app.profile.usecase.GetCurrentVersionUseCase
import app.profile.usecase.GetRequiredVersionUseCase
import app.user.model.User
import app.city2.City
import app.wallet2.WalletDetailedBalance
import banner2.Banner
import cinema.Cinema
import cinemas.CinemasState as FetchCinemasState
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import settings2.UpdateStatus
import state.ValueState
import user.usecases.DeleteAccountUseCase
import user.usecases.FetchUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveCurrentUserUseCase
import wallet.usecases.FetchWalletDetailedBalanceUseCase
import wallet.usecases.GetWalletSummaryUseCase

class HomeViewModel(
    getPreferredCityUseCase: ObserveCurrentUserUseCase,
    setPreferredCityUseCase: DeleteAccountUseCase,
    private val getCinemasUseCase: GetCinemasUseCase,
    private val getBannersUseCase: GetBannersUseCase,
    private val fetchWalletDetailedBalanceUseCase: FetchWalletDetailedBalanceUseCase,
    private val getWalletDetailedBalanceStateUseCase: GetWalletSummaryUseCase,
    private val fetchUserUseCase: FetchUserUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val checkUpdateUseCase: CheckUpdateUseCase,
    private val getLastVersionCheckTimestampUseCase: GetCurrentVersionUseCase,
    private val getVersionCheckTimeIntervalUseCase: GetRequiredVersionUseCase,
) : PreferredCityViewModel<LoadResult>(
    getPreferredCityUseCase,
    setPreferredCityUseCase,
) {
    val cityIdState = MutableStateFlow(0)

    /**
     * Despite the name, loadBanners writes here: idle while loading, the banner list on success,
     * the error otherwise.
     */
    private val preferredCityState = MutableStateFlow<ValueState?>(null)
    val preferredCityFlow: StateFlow<ValueState?> = preferredCityState

    private val bannerList = MutableStateFlow<List<Banner>>(listOf())
    val bannerListFlow: StateFlow<List<Banner>> = bannerList

    /**
     * Starts as Data with an empty list rather than Empty, so updateCinemas has a size to compare
     * against before the first load.
     */
    private val cinemasState = MutableStateFlow<FetchCinemasState>(FetchCinemasState.Data(emptyList()))
    val cinemasFlow: StateFlow<FetchCinemasState> = cinemasState
    /**
     * Held so that loadCinemas can cancel an older collection before starting a new one, and a
     * slower stale response cannot overwrite a newer city's result.
     */
    private var cinemasJob: Job? = null

    var cinemaList = MutableStateFlow<List<Cinema>>(listOf())
        private set

    private val walletBalanceState = MutableStateFlow<WalletDetailedBalance?>(null)
    val walletBalanceFlow: StateFlow<WalletDetailedBalance?> = walletBalanceState

    private val userState = MutableStateFlow<User?>(null)
    val userFlow: StateFlow<User?> = userState

    private val isLoadingState = MutableStateFlow<Boolean>(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoadingState

    /**
     * Selected home tab: 0 lists the now-showing films, any other index the coming-soon ones.
     */
    val currentPageState = MutableStateFlow(0)

    /**
     * What the flat toolbar shows once the list scrolls past its header items: the preferred city.
     */
    val headerState: StateFlow<City?> get() = cityFlow

    init {
        listenToCityChanges()
        initViewModel()
    }

    private val updateStatusState = MutableStateFlow(UpdateStatus.NoUpdate)
    val updateStatusFlow: StateFlow<UpdateStatus> = updateStatusState

    private fun checkForUpdates()  {
        viewModelScope.launch {
            // Only Success responses whose status is not NoUpdate are written, so once a pending
            // update is recorded, later NoUpdate answers leave it in place.
            checkUpdateUseCase.execute().collect { response ->
                if (response is Resource.Success) {
                    response.data?.status?.takeIf {
                        it != UpdateStatus.NoUpdate
                    }?.let {
                        updateStatusState.value = it
                    }
                }
            }
        }
    }

    private fun clearCinemaList() {
        cinemaList.value = emptyList()
    }

    private fun loadBanners(forceReload: Boolean) {
        // Without forceReload the spinner stays off and progress shows through preferredCityState
        // instead.
        if (forceReload) isLoadingState.value = true

        // Load banners
        viewModelScope.launch {
            getBannersUseCase.execute(GetBannersUseCaseParams(forceReload)).collect { response ->
                when (response) {
                    is Resource.Loading -> {
                        if (!forceReload) {
                            preferredCityState.value = ValueState.ValueIdle
                        }
                    }
                    is Resource.Success -> {
                        isLoadingState.value = false

                        bannerList.value  = response.data ?: listOf()
                        preferredCityState.value = ValueState.Data(response.data ?: emptyList())
                    }
                    is Resource.Error -> {
                        isLoadingState.value = false

                        // On a forced reload an error keeps the banners already shown and only
                        // clears the spinner.
                        if (!forceReload) {
                            bannerList.value  = response.data ?: emptyList()
                            preferredCityState.value = ValueState.Error(response)
                            // The failure event is emitted only when the error still carries
                            // banner data, for example cached banners returned with the error.
                            if (!response.data.isNullOrEmpty())
                                emitScreenEvent(LoadResult.Failure(response))
                        }
                    }
                }
            }
        }
    }

    fun loadCinemas(forceReload: Boolean = false) {
        // No city selected means nothing to load, and the later non-null assertion on cityFlow
        // relies on this check.
        if (cityFlow.value == null) {
            return
        }
        if (forceReload) isLoadingState.value = true

        // Load Cinemas; a newer load replaces the previous collection
        cinemasJob?.cancel()
        cinemasJob = viewModelScope.launch {
            getCinemasUseCase.execute(GetCinemasUseCaseParams(cityFlow.value!!.id)).collect { response ->
                when (response) {
                    is Resource.Error -> {
                        isLoadingState.value = false

                        // With forceReload an error keeps the current cinemas and only stops the
                        // spinner; without it the screen gets a failure event and the Error state.
                        if (!forceReload) {
                            emitScreenEvent(LoadResult.Failure(response))
                            cinemasState.value = FetchCinemasState.Error(response)
                        }
                    }
                    is Resource.Loading -> {
                        // A forced reload keeps the current list visible while loading instead of
                        // switching to Empty.
                        if (!forceReload) {
                            cinemasState.value = FetchCinemasState.Empty
                        }
                    }
                    is Resource.Success -> {
                        isLoadingState.value = false

                        cinemasState.value = FetchCinemasState.Data(response.data ?: emptyList())
                    }
                }
            }
        }
    }

    private fun loadUserState() {
        viewModelScope.launch {
            getUserStateUseCase().collect { user ->
                if (user != userState.value) {
                    userState.value = user
                    if (user != null) {
                        updateWalletBalance()
                    }
                }
            }
        }
    }

    private fun loadWalletBalanceState() {
        viewModelScope.launch {
            getWalletDetailedBalanceStateUseCase().collect { balance ->
                walletBalanceState.value = balance
            }
        }
    }

    private fun updateWalletBalance() {
        viewModelScope.launch {
            // Emissions are dropped here; walletBalanceFlow is fed only by the collector in
            // loadWalletBalanceState.
            fetchWalletDetailedBalanceUseCase().collect { }
        }
    }

    fun initViewModel(forceReload: Boolean = false) {
        loadBanners(forceReload)
        loadUserState()
        viewModelScope.launch {
            // Emissions are dropped; userFlow is updated only through loadUserState's collector.
            fetchUserUseCase().collect {}
        }

        updateWalletBalance()
        loadWalletBalanceState()
    }

    /**
     * Pull to refresh: reloads banners, user and wallet, and the cinemas of the selected city.
     */
    fun refresh(forceReload: Boolean) {
        initViewModel(forceReload)
        loadCinemas(forceReload)
    }

    /**
     * Called when the screen's lifecycle stops; the update check runs then, so a pending update
     * is known when the user comes back.
     */
    fun onStop() {
        shouldCheckForUpdates()
    }

    /**
     * For example, if cinemasFlow holds Data with 5 cinemas, passing 5 cinemas empties cinemaList
     * and passing 3 stores those 3. Any non-Data state always stores the given list.
     */
    fun updateCinemas(cinemas: List<Cinema>) {
        if (cinemasFlow.value is FetchCinemasState.Data
            && cinemas.size == (cinemasFlow.value as FetchCinemasState.Data).cinemasList.size
        ) {
            cinemaList.value = emptyList()
        } else {
            cinemaList.value = cinemas
        }
    }

    fun shouldCheckForUpdates() {
        // With no stored timestamp the check runs at once. Otherwise the interval is read inside a
        // coroutine, and the check runs only if an interval exists and isOlderThan reports that
        // the timestamp is older than it.
        getLastVersionCheckTimestampUseCase.execute()?.let { timestamp ->
            viewModelScope.launch {
                getVersionCheckTimeIntervalUseCase.execute()?.let { interval ->
                    if (DateFormatter.isOlderThan(interval, timestamp)) {
                        checkForUpdates()
                    }
                }
            }
        } ?: run {
            checkForUpdates()
        }
    }

    /**
     * The old city's cinemas are cleared first so they are not shown while the new city's list
     * loads.
     */
    override fun onCityChanged() {
        clearCinemaList()
        loadCinemas()
    }
}
