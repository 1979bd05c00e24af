package app.common

import appstate.SessionType
import kotlinx.coroutines.flow.i0_2
import session2.SessionManager

class AppCommonItemsUseCase(
    private val appCommonRepository: SessionManager
) {

    /**
     * Passes the auth-state stream straight through from the session manager.
     */
    operator fun invoke(): i0_2<SessionType> {
        return appCommonRepository.observeAuthState()
    }

}
