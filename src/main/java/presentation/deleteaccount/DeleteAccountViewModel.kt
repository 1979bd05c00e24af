/*
 * Deletes the account and then logs out locally, reporting the outcome through screen events from
 * BaseViewModel. deleteAccount collects the deletion use case: Error becomes
 * ShowErrorMessageEvent, and only Success calls logout. logout clears notification state, then
 * collects the logout use case and emits Completed once it succeeds. Loading from either flow is
 * ignored.
 */
package presentation.deleteaccount

import androidx.lifecycle.viewModelScope
import app.notifications.NotificationRepository
import app.pagination.Resource
import kotlinx.coroutines.launch
import user.usecases.FetchLanguageUseCase
import user.usecases.LogoutUseCase
import user.usecases.LogoutUseCaseParams
import viewmodels.BaseViewModel

class DeleteAccountViewModel(
    private val deleteAccountUseCase: FetchLanguageUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val notificationService: NotificationRepository
) : BaseViewModel<DeleteAccountEvent>() {

    fun deleteAccount() {
        viewModelScope.launch {
            deleteAccountUseCase.execute().collect {
                when (it) {
                    is Resource.Error -> {
                        emitScreenEvent(DeleteAccountEvent.ShowErrorMessageEvent(it))
                    }

                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        // logout launches its own coroutine, so this collector keeps running
                        // alongside it.
                        logout()
                    }
                }
            }
        }
    }

    private fun logout() {
        // Runs synchronously before the coroutine starts, so it happens even if the logout flow
        // later errors.
        notificationService.logout()
        viewModelScope.launch {
            logoutUseCase(params = LogoutUseCaseParams(withRemote = false)).collect {
                when (it) {
                    is Resource.Error -> {
                    }

                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        emitScreenEvent(DeleteAccountEvent.Completed)
                    }
                }
            }
        }
    }
}
