/*
 * Holds the settings screen's state and passes user actions to the injected use cases. On
 * construction it starts collecting the user stream, reads the preferred city once and copies the
 * notification flag. Each non-null user restarts a language collection that fills languages and
 * picks selectedLanguage by the user's communicationLanguageId. setPreferredCity turns each
 * Resource emission into a RequestState, while updateCommunicationLanguage acts only on errors,
 * which it sends as screen events.
 */
package app.settings.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.city2.City
import app.content.CommunicationLanguage
import app.notifications.NotificationRepository
import app.pagination.Resource
import app.user.model.User
import dynamicpage2.GetItemsFlowUseCase
import dynamicpage2.GetPageListUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.RequestState
import user.usecases.GetCurrentUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.SetPreferredCityParams
import user.usecases.DeleteAccountUseCase
import user.usecases.ObserveUserStatusUseCase
import user.usecases.UpdateCommunicationLanguageUseCaseParams
import viewmodels.BaseViewModel

class SettingsViewModel(
    private val getCommunicationLanguagesUseCase: GetItemsFlowUseCase,
    private val updateCommunicationLanguageUseCase: ObserveUserStatusUseCase,
    private val getCachedCommunicationLanguagesUseCase: GetPageListUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val setPreferredCityUseCase: DeleteAccountUseCase,
    private val notificationService: NotificationRepository,
    getPreferredCityUseCase: GetCurrentUserUseCase
) : BaseViewModel<SettingsEvent>() {
    /**
     * Public MutableState, so the UI can write it directly; the code here overwrites it when
     * languages arrive or a language update fails.
     */
    val selectedLanguage = mutableStateOf<CommunicationLanguage?>(null)
    val selectedCity = mutableStateOf<City?>(null)
    private val _state = MutableStateFlow<RequestState>(RequestState.RequestIdle)
    val state: StateFlow<RequestState> = _state
    private val _languages = MutableStateFlow<List<CommunicationLanguage>>(emptyList())
    val languages: StateFlow<List<CommunicationLanguage>> = _languages
    /**
     * Read once at construction; later changes show up only when updateNotificationState runs.
     */
    private val _notificationsEnabled = mutableStateOf(notificationService.isLoggedIn)
    val notificationsEnabled: State<Boolean> = _notificationsEnabled
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user
    /**
     * Holds the running language collection so that a new user emission can cancel it instead of
     * adding a parallel collector writing to _languages.
     */
    private var languagesJob: Job? = null

    init {
        getUserState()
        // Read synchronously, unlike the user and languages, which arrive later through
        // collection.
        selectedCity.value = getPreferredCityUseCase()
        updateNotificationState()
    }

    private fun getUserState() {
        viewModelScope.launch {
            getUserStateUseCase().collect { userLocal ->
                _user.value = userLocal
                if (userLocal != null) {
                    // Languages load only once a non-null user arrives. Each such emission restarts
                    // the collection.
                    getCommunicationLanguages()
                }
            }
        }
    }

    private fun updateNotificationState() {
        _notificationsEnabled.value = notificationService.isLoggedIn
    }

    private fun getCommunicationLanguages() {
        languagesJob?.cancel()
        languagesJob = viewModelScope.launch {
            getCommunicationLanguagesUseCase.getItemsFlow().collect { response ->
                val list = when (response) {
                    is Resource.Loading -> response.data ?: return@collect
                    is Resource.Success -> response.data
                    else -> return@collect
                }
                _languages.value = list.orEmpty()
                val user = _user.value
                // With no user or no language id, the list still updates but the selection is left
                // as it was.
                val langId = user?.communicationLanguageId ?: return@collect
                // Yields null when the id is missing; user id 3 with list ids [1,2] clears the
                // selection.
                selectedLanguage.value = list.orEmpty().firstOrNull { it.id == langId }
            }
        }
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        notificationService.setNotificationsEnabled(enabled)
        updateNotificationState() // Always refresh state after change
    }

    fun setPreferredCity(city: City) {
        viewModelScope.launch {
            setPreferredCityUseCase.execute(SetPreferredCityParams(city)).collect { response ->
                _state.value = when (response) {
                    is Resource.Error -> {
                        RequestState.Error(response)
                    }

                    is Resource.Loading -> RequestState.RequestLoading
                    is Resource.Success -> {
                        selectedCity.value = city
                        RequestState.RequestDone
                    }
                }

            }
        }
    }

    fun updateCommunicationLanguage(communicationLanguageId: Int) {
        // Does nothing until a user has been loaded.
        if (_user.value == null) return
        viewModelScope.launch {
            updateCommunicationLanguageUseCase.execute(UpdateCommunicationLanguageUseCaseParams(communicationLanguageId)).collect { response ->
                if (response is Resource.Error) {
                    emitScreenEvent(SettingsEvent.ShowErrorMessageEvent(response))
                    // Restore the selection from the cached list after a failed update
                    _user.value?.communicationLanguageId?.let { langId ->
                        val cachedLanguages = getCachedCommunicationLanguagesUseCase.getItems()
                        // Null when the cached list is null or lacks the id, which clears the
                        // selection.
                        selectedLanguage.value = cachedLanguages.orEmpty().find { it.id == langId }
                    }
                }
            }
        }
    }
}
