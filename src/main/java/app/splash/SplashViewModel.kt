/*
 * Drives the splash screen's startup. checkDeviceAndLoad first throws on an insecure device, then
 * starts an update check and a city fetch in viewModelScope. A pending update is published through
 * updateState; otherwise general settings are loaded, and that load, whether it succeeds or fails,
 * leads to a login check that emits ProceedToHome or ProceedToOnboarding. Settings may finish
 * before the screen calls onStart, so the settings collector records ProceedToHome in state and
 * onStart runs the login check later; started and state are shared between the collectors and
 * onStart.
 */
package app.splash

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.city2.City
import app.city5.GetCitiesUseCase
import app.locale.DeviceSecurityState
import app.locale.RootDetector
import app.pagination.Resource
import app.profile.usecase.CheckUpdateUseCase
import app.profile.usecase.ObserveUpdateInfoUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import settings2.GeneralSettings
import settings2.UpdateInfo
import settings2.UpdateStatus
import user.usecases.HasUserUseCase
import viewmodels.BaseViewModel

class SplashViewModel(
    private val checkIsUserLoggedInUseCase: HasUserUseCase,
    private val checkUpdateUseCase: CheckUpdateUseCase,
    private val securityManager: RootDetector,
    private val getGeneralSettingsUseCase: ObserveUpdateInfoUseCase,
    private val getCitiesUseCase: GetCitiesUseCase,
) : BaseViewModel<SplashAction>() {

    /**
     * Starts as NoUpdate and changes only when the update check returns a status other than
     * NoUpdate.
     */
    private val mutableUpdateState = MutableStateFlow<UpdateStatus>(UpdateStatus.NoUpdate)
    val updateState: StateFlow<UpdateStatus> = mutableUpdateState

    /**
     * Set by onStart and never reset; SettingsCollector reads it to decide whether to navigate now
     * or defer.
     */
    private var started = false

    // Remembers that the settings finished loading before onStart() was called
    private var state: SplashDestination = SplashDestination.ProceedToOnboarding

    /**
     * Emits one navigation event per call, chosen only by hasUser.
     */
    private fun checkLoginStatus() {
        val isUserLoggedIn = checkIsUserLoggedInUseCase.hasUser()
        if (isUserLoggedIn) emitScreenEvent(SplashAction.ProceedToHome)
        else if (!isUserLoggedIn) emitScreenEvent(SplashAction.ProceedToOnboarding)
    }

    private fun checkForUpdate() {
        viewModelScope.launch {
            checkUpdateUseCase.execute().collect(UpdateResultCollector())
        }
    }

    /**
     * Every emitted value is dropped by CitiesDiscardCollector, so nothing in this view model
     * depends on the city result.
     */
    private fun fetchCities() {
        viewModelScope.launch {
            getCitiesUseCase.invoke()
                .collect(CitiesDiscardCollector)
        }
    }


    /**
     * Only Secure maps to null, which checkDeviceAndLoad treats as allowed; each other state
     * yields a message.
     */
    private fun getSecurityViolation(appContext: Context): String? {
        val result = securityManager.getSecurityState(appContext)
        return when (result) {
            DeviceSecurityState.Debuggable -> "Device is detected to be using production debuggable build"
            DeviceSecurityState.Emulator -> "Device is detected as Emulator"
            DeviceSecurityState.Rooted -> "Device is detected as rooted by root beer"
            DeviceSecurityState.Secure -> null
        }
    }

    private fun throwUntrusted(violation: String) {
        throw Exception("Untrusted device detected reason: $violation")
    }

    /**
     * The throw comes before any coroutine is launched, so a flagged device starts neither the
     * update check nor the city fetch.
     */
    fun checkDeviceAndLoad(context: Context) {
        val violation = getSecurityViolation(context)
        if (violation != null) {
            throwUntrusted(violation)
        } else {
            checkForUpdate()
            fetchCities()
        }
    }


    /**
     * Example: if settings arrived first, state is ProceedToHome and the login check runs here; if
     * not, SettingsCollector sees started as true and runs it itself.
     */
    fun onStart() {
        started = true
        if (state == SplashDestination.ProceedToHome) checkLoginStatus()
    }

    private inner class UpdateResultCollector : FlowCollector<Resource<UpdateInfo>> {
        override suspend fun emit(value: Resource<UpdateInfo>) {
            when (value) {
                is Resource.Error<UpdateInfo> -> {
                    getGeneralSettings()
                }

                is Resource.Success<UpdateInfo> -> {
                    // A Success with null data does nothing, so settings are not loaded and no
                    // navigation follows; other Resource kinds fall to the empty branch.
                    value.data?.let { updateInfo ->
                        val updateStatus = updateInfo.status
                        // A null status is treated like NoUpdate and continues to settings; any
                        // other status is published, and this path then emits no navigation event.
                        if (updateStatus != null && updateStatus != UpdateStatus.NoUpdate) {
                            mutableUpdateState.value = updateStatus
                        } else {
                            getGeneralSettings()
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Each call launches a new collection, so calling it twice runs the use case twice.
     */
    fun getGeneralSettings() {
        viewModelScope.launch {
            getGeneralSettingsUseCase.execute().collect(SettingsCollector())
        }
    }

    private object CitiesDiscardCollector : FlowCollector<Resource<List<City>>> {
        override suspend fun emit(value: Resource<List<City>>) {
        }

    }

    private inner class SettingsCollector : FlowCollector<Resource<GeneralSettings>> {
        override suspend fun emit(value: Resource<GeneralSettings>) {
            // Error and Success are handled identically, so a failed settings load still leads to
            // the login check.
            when (value) {
                is Resource.Error<GeneralSettings> -> {
                    if (started) {
                        checkLoginStatus()
                    } else {
                        // Records only that settings finished; the real destination is chosen
                        // later by checkLoginStatus when onStart runs.
                        state = SplashDestination.ProceedToHome
                    }
                }

                is Resource.Success<GeneralSettings> -> {
                    if (started) {
                        checkLoginStatus()
                    } else {
                        state = SplashDestination.ProceedToHome
                    }
                }

                else -> {

                }
            }
        }
    }
}
