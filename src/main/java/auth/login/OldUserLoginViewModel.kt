/*
 * Runs the existing-user login through LoginOldUserUseCase and mirrors its progress into a
 * StateFlow that the screen observes. Callers set the public username first and then call
 * loginOldUser with a token. Each Resource the use case emits updates uiState. Success and Error
 * also emit a LoadResult screen event through BaseViewModel.
 */
package auth.login

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.LoginOldUserUseCase
import user.usecases.LoginOldUserUseCaseParams
import viewmodels.BaseViewModel

class OldUserLoginViewModel(
    private val loginOldUserUseCase: LoginOldUserUseCase
) : BaseViewModel<LoadResult>() {

    private val mutableState = MutableStateFlow<OldUserLoginState>(OldUserLoginState.Idle)
    val uiState: StateFlow<OldUserLoginState> = mutableState
    var username = ""

    /**
     * Lets the caller force the state to Success or back to Idle, outside any running login.
     */
    fun setSuccess(key: Boolean) {
        if (key) {
            mutableState.value = OldUserLoginState.Success
        } else {
            mutableState.value = OldUserLoginState.Idle
        }
    }

    fun loginOldUser(token: String?) {
        // A null token returns before any coroutine starts, so the state stays unchanged.
        if (token == null) return

        viewModelScope.launch {
            mutableState.value = OldUserLoginState.Loading
            loginOldUserUseCase(LoginOldUserUseCaseParams(username, token)).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        mutableState.value = OldUserLoginState.Success
                        emitScreenEvent(LoadResult.Idle)
                    }
                    is Resource.Error -> {
                        // An error also moves the state to Success, so Loading ends. The failure
                        // reaches the screen only through the Failure event.
                        mutableState.value = OldUserLoginState.Success
                        emitScreenEvent(LoadResult.Failure(resource))
                    }
                    is Resource.Loading -> {
                        mutableState.value = OldUserLoginState.Loading
                    }
                }
            }
        }
    }
}
