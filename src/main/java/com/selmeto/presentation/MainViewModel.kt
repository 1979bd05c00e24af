/*
 * Connects app-wide use cases to the main screen. It watches the site state and turns maintenance
 * into a screen event, exposes the session type as a state flow, and registers push tokens. Site
 * state is collected on a private main-thread scope that starts in init and is cancelled in
 * onCleared. Token registration runs in viewModelScope and discards every result it emits.
 */
package com.selmeto.presentation

import androidx.lifecycle.viewModelScope
import appstate.SessionType
import appstate.SiteState
import app.common.AppCommonItemsUseCase
import app.common.AppCommonStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.pagination.Resource
import user.usecases.AddPushTokenUseCase
import user.usecases.AddPushTokenUseCaseParams
import viewmodels.BaseViewModel

class MainViewModel(
    getSessionStateUseCase: AppCommonItemsUseCase,
    getAppFunctionStateUseCase: AppCommonStateUseCase,
    private val addPushTokenUseCase: AddPushTokenUseCase,
) : BaseViewModel<MainEvent>() {

    /**
     * A SupervisorJob keeps a failing child launched on scope from cancelling its siblings. This
     * scope is not tied to viewModelScope, so onCleared must cancel this job explicitly.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        scope.launch {
            getAppFunctionStateUseCase.observeState().collect(AppFunctionStateEmitter())
        }
    }

    val sessionState: StateFlow<SessionType?> = getSessionStateUseCase.observeItems()

    fun addPushToken(token: String, forceUpdate: Boolean = false) {
        viewModelScope.launch {
            addPushTokenUseCase(
                AddPushTokenUseCaseParams(
                    forceUpdate = forceUpdate,
                    token = token,
                ),
            )
                .collect(NoOpResultCollector)
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    private inner class AppFunctionStateEmitter : FlowCollector<SiteState?> {
        override suspend fun emit(value: SiteState?) {
            // Operational and null both produce no event; only UnderMaintenance emits, so a later
            // return to operational sends nothing to the screen.
            if (value == SiteState.Operational)
                return
            if (value is SiteState.UnderMaintenance) {
                emitScreenEvent(
                    MainEvent.EnableMaintenanceModeEvent(
                        underMaintenanceTitle = value.underMaintenanceTitle,
                        underMaintenanceDescription = value.underMaintenanceDescription,
                    ),
                )
            }
        }
    }

    private object NoOpResultCollector : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
        }
    }
}
