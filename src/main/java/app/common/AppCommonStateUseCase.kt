package app.common

import appstate.SiteState
import kotlinx.coroutines.flow.i0_2
import session2.SessionManager

class AppCommonStateUseCase(
    private val appCommonRepository: SessionManager
) {

    /**
     * Returns the session manager's user stream as is, with no mapping.
     */
    operator fun invoke(): i0_2<SiteState> {
        return appCommonRepository.observeUser()
    }

}
