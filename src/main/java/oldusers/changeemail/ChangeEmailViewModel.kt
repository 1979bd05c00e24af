/*
 * Sends a verification code to the email the screen has entered and reports how that went. The
 * screen writes email and submitting directly, and changeEmail reads email at the moment it is
 * called, pairing it with the given id as the token. While the request runs, uiStateValue switches
 * between idle and loading. The final result goes out as a screen event: Idle on success, or
 * Failure carrying the error resource.
 */
package oldusers.changeemail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import commonui.form.FormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.SendEmailVerificationCodeUseCaseParams
import viewmodels.BaseViewModel

internal class ChangeEmailViewModel(private val sendEmailVerificationCodeUseCase: SendEmailVerificationCodeUseCase) :
    BaseViewModel<LoadResult>() {

    private val _uiStateValue = MutableStateFlow<ChangeEmailUiState>(ChangeEmailUiState.IdleState)
    val uiStateValue: StateFlow<ChangeEmailUiState> = _uiStateValue

    val validator = FormState()
    var email = ""
    /**
     * Holds whether the form last checked as valid; the screen writes its value and reads it back
     * to pick the confirm button state.
     */
    var submitting = mutableStateOf(false)
        private set

    fun changeEmail(userId: String?) {
        viewModelScope.launch {
            val params = SendEmailVerificationCodeUseCaseParams(email = email, token = userId)
            sendEmailVerificationCodeUseCase(params)
                .collect { resource: Resource<Unit> ->
                    when (resource) {
                        is Resource.Loading -> {
                            _uiStateValue.value = ChangeEmailUiState.LoadingState
                        }

                        is Resource.Success<Unit> -> {
                            // Success is reported as LoadResult.Idle, which the screen takes as
                            // its cue to navigate on.
                            _uiStateValue.value = ChangeEmailUiState.IdleState
                            emitScreenEvent(LoadResult.Idle)
                        }

                        is Resource.Error<Unit> -> {
                            // The state goes back to idle before the failure event, so the button
                            // leaves loading whatever the screen then does with the error.
                            _uiStateValue.value = ChangeEmailUiState.IdleState
                            emitScreenEvent(LoadResult.Failure(resource))
                        }
                    }
                }
        }
    }
}
