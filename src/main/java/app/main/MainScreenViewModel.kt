package app.main

import androidx.lifecycle.viewModelScope
import app.jalvatia.PreferredCityViewModel
import app.destinations.OnBoardingDestination
import app.locale.LocaleManager
import app.media.ActivityStateTracker
import app.media.AppLifecycleState
import app.navigation.BottomNavTab
import app.notification2.UnReadNotificationCount
import app.notification3.GetNotificationFlowUseCase
import app.notification3.GetUnReadNotificationCountUseCase
import app.notification3.MarkNotificationAsReadByTemplateIdUseCase
import app.notification3.MarkNotificationAsReadByTemplateIdUseCaseParams
import app.notification3.MarkNotificationAsReadUseCase
import app.notification3.MarkNotificationAsReadUseCaseParams
import app.notifications.NotificationRepository
import app.pagination.Resource
import app.user.model.User
import app.wallet2.WalletDetailedBalance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import user.usecases.AddPushTokenUseCase
import user.usecases.AddPushTokenUseCaseParams
import user.usecases.DeleteAccountUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.LogoutUseCase
import user.usecases.LogoutUseCaseParams
import user.usecases.ObserveCurrentUserUseCase
import wallet.usecases.GetWalletSummaryUseCase

/**
 * Keeps the main screen's state in flows that start collecting in init, and turns user actions
 * into use case calls. Those actions are logout, tab selection, marking notifications read and
 * sending a push token. The last two constructor arguments are only passed on to the superclass.
 */
class MainScreenViewModel(
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val getWalletDetailedBalanceStateUseCase: GetWalletSummaryUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val markNotificationAsReadByNotificationIdUseCase: MarkNotificationAsReadUseCase,
    private val markNotificationAsReadByTemplateIdUseCase: MarkNotificationAsReadByTemplateIdUseCase,
    private val addPushTokenUseCase: AddPushTokenUseCase,
    private val getUnReadNotificationCountStateUseCase: GetNotificationFlowUseCase,
    private val getUnReadNotificationCountUseCase: GetUnReadNotificationCountUseCase,
    private val notificationService: NotificationRepository,
    private val localizationHelper: LocaleManager,
    private val appLifeCycleTracker: ActivityStateTracker,
    getPreferredCityStateUseCase: ObserveCurrentUserUseCase,
    setPreferredCityUseCase: DeleteAccountUseCase,
) : PreferredCityViewModel<MainEvent>(
    getPreferredCityStateUseCase,
    setPreferredCityUseCase
) {
    /**
     * Stays null until the user flow first emits. loadWalletBalance and both mark-as-read methods
     * read it to decide whether to act.
     */
    private val _userState: MutableStateFlow<User?> = MutableStateFlow(value = null)
    val userState: StateFlow<User?> = _userState

    /**
     * Stays null until getUnReadNotificationCountStateUseCase emits for the first time.
     */
    private val _unReadCount: MutableStateFlow<UnReadNotificationCount?> =
        MutableStateFlow(value = null)
    val unReadCount: StateFlow<UnReadNotificationCount?> = _unReadCount

    /**
     * Stays null until the wallet flow emits, and that flow only starts after a user is known.
     */
    private val _walletState: MutableStateFlow<WalletDetailedBalance?> =
        MutableStateFlow(value = null)
    val walletBalance: StateFlow<WalletDetailedBalance?> = _walletState.asStateFlow()


    /**
     * Starts at Primary. logout sets Secondary while loading and Tertiary on success, and
     * resetLogoutState puts it back to Primary. On error, logout only sends an event and leaves
     * the value unchanged.
     */
    private val _logoutState: MutableStateFlow<ScreenSection> =
        MutableStateFlow(value = ScreenSection.Primary)
    val logoutState: StateFlow<ScreenSection> = _logoutState

    private val _selectedTab = MutableStateFlow(value = BottomNavTab.Home)
    val selectedTab: StateFlow<BottomNavTab> = _selectedTab

    /**
     * A separate scope on the IO dispatcher that only the mark-as-read calls use. Its jobs belong
     * to this scope, not to viewModelScope.
     */
    private val scope : CoroutineScope= CoroutineScope(Dispatchers.IO)


    /**
     * The wallet collector launched third suspends on _userState, so it depends on the collector
     * from loadUserState to fill that value.
     */
    init {
        listenToCityChanges()
        loadUserState()
        loadUnReadNotificationCount()
        loadWalletBalance()
        // Every OnForeground value from the tracker launches a new count fetch, and all other
        // states are ignored. The collection runs as long as viewModelScope.
        viewModelScope.launch {
            appLifeCycleTracker.state.collect {
                when (it) {
                    AppLifecycleState.OnForeground -> updateNotificationCount()
                    else -> {}
                }
            }
        }
    }

    private fun loadUnReadNotificationCount() {
        viewModelScope.launch {
            getUnReadNotificationCountStateUseCase().collect {
                // Each value from the flow replaces the current count as it is.
                _unReadCount.emit(value = it)
            }
        }
    }

    private fun loadUserState() {
        viewModelScope.launch {
            getUserStateUseCase().collect {
                // Only emits a user value that differs from the current one.
                if (_userState.value != it)
                    _userState.emit(value = it)
            }
        }
    }

    /**
     * Launched once, from init, right after loadUserState launches its collector.
     * Wallet collection starts as soon as a user is set and is not started again later.
     */
    private fun loadWalletBalance() {
        viewModelScope.launch {
            // Suspends until the first non-null user. If the user later goes back to null, the
            // wallet collector that has started keeps running.
            _userState.first { it != null }
            getWalletDetailedBalanceStateUseCase().collect {
                _walletState.emit(value = it)
            }
        }
    }

    fun addPushToken(token: String) {
        viewModelScope.launch {
            // The empty collect runs the request flow to its end and throws away its values.
            addPushTokenUseCase(params = AddPushTokenUseCaseParams(token = token))
                .collect {

                }
        }
    }

    fun refreshLocalization() {
        // The whole action is the locale manager's toggleLanguage call.
        localizationHelper.toggleLanguage()
    }

    fun resetLogoutState() {
        _logoutState.value = ScreenSection.Primary
    }


    fun logout() {
        viewModelScope.launch {
            // Loading sets Secondary. Success sends the navigation event first, then runs logout
            // and reset on the notification repository, then sets Tertiary. Error sends ShowError
            // carrying that resource.
            logoutUseCase(params = LogoutUseCaseParams())
                .collect {
                    when (it) {
                        is Resource.Loading -> _logoutState.emit(ScreenSection.Secondary)
                        is Resource.Success -> {
                            emitScreenEvent(MainEvent.NavigateToEvent(OnBoardingDestination))
                            notificationService.logout()
                            notificationService.reset()
                            _logoutState.emit(ScreenSection.Tertiary)
                        }
                        is Resource.Error -> emitScreenEvent(MainEvent.ShowError(it))
                    }

                }
        }
    }

    fun markNotificationAsReadById(notificationId: String) {
        // Reads the user once, at call time. With no user loaded the call does nothing. Otherwise
        // the request runs on scope and its values are dropped.
        if (_userState.value != null) {
            scope.launch{
                markNotificationAsReadByNotificationIdUseCase
                    .invoke(params = MarkNotificationAsReadUseCaseParams(notificationId = notificationId))
                    .collect()
            }

        }
    }

    fun markNotificationAsReadByTemplateId(templateId : Int) {
        // Follows the same user check as markNotificationAsReadById, but uses an Int template id
        // instead of a notification id.
        if (_userState.value != null) {
            scope.launch {
                markNotificationAsReadByTemplateIdUseCase
                    .invoke(params = MarkNotificationAsReadByTemplateIdUseCaseParams(id = templateId))
                    .collect {

                    }
            }

        }
    }


    fun selectTab(tab: BottomNavTab) {
        // Selecting the tab that is already selected does not emit, because StateFlow skips equal
        // values.
        _selectedTab.value = tab
    }

    fun updateNotificationCount() {
        viewModelScope.launch {
            // Values from this flow are not used here. _unReadCount only changes through the
            // collector in loadUnReadNotificationCount.
            getUnReadNotificationCountUseCase().collect {

            }
        }
    }

    /**
     * Empty, so a city change triggers no work in this class.
     */
    override fun onCityChanged() {}
}
