/*
 * Logs the user out locally after their session expires, then also logs out notifications.
 */
package app.sessionexpiration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.NotificationRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import user.usecases.LogoutUseCase
import user.usecases.LogoutUseCaseParams

class SessionExpirationViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val notificationService: NotificationRepository
) : ViewModel() {

    fun userLogout() {
        viewModelScope.launch {
            // The flow is collected until it completes, so notificationService.logout runs only
            // afterwards and is skipped if the flow throws.
            logoutUseCase(LogoutUseCaseParams(withRemote = false))
                .collect()
            notificationService.logout()
        }
    }
}
