/*
 * Returns the SessionManager's auth-state StateFlow of SessionType to callers as is, with no
 * mapping or caching.
 */
package app.common

import appstate.SessionType
import kotlinx.coroutines.flow.StateFlow
import session2.SessionManager

class AppCommonItemsUseCase(
    private val appCommonRepository: SessionManager
) {

    fun observeItems(): StateFlow<SessionType> {
        return appCommonRepository.observeAuthState()
    }

}
