/*
 * Returns the SessionManager's observeUser StateFlow, typed as SiteState, to callers unchanged.
 */
package app.common

import appstate.SiteState
import kotlinx.coroutines.flow.StateFlow
import session2.SessionManager

class AppCommonStateUseCase(
    private val appCommonRepository: SessionManager
) {

    fun observeState(): StateFlow<SiteState> {
        return appCommonRepository.observeUser()
    }

}
