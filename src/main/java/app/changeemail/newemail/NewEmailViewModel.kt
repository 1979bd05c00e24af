/*
 * Sends an email change request and mirrors its progress for the screen. changeEmail passes the
 * two typed addresses to the use case and collects the Resource flow it returns. Loading is shown
 * through state. The outcome leaves state at Idle and goes out as a screen event instead.
 */
package app.changeemail.newemail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import commonui.form.FormState
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.ChangeEmailUseCaseParams
import user.usecases.UserQueryUseCase
import viewmodels.BaseViewModel

class NewEmailViewModel(
    private val changeEmailUseCase: UserQueryUseCase,
) : BaseViewModel<LoadResult>() {

    private val uiState = MutableStateFlow<SubmitState>(SubmitState.Idle)
    val state: StateFlow<SubmitState> = uiState
    val events = FormState()

    /**
     * Both fields are read only when changeEmail builds its params, and no check here compares
     * them.
     */
    var newEmail: String = ""
    var confirmationEmail: String = ""

    val isLoading = mutableStateOf(false)


    fun changeEmail() {
        viewModelScope.launch {
            val params = ChangeEmailUseCaseParams(newEmail , confirmationEmail)
            changeEmailUseCase.invoke(params).collect { result ->
                when (result) {
                    is Resource.Loading -> uiState.value = SubmitState.Loading
                    is Resource.Error -> {
                        uiState.value = SubmitState.Idle
                        // The whole Error resource is wrapped, so its details reach the screen
                        // through the event.
                        emitScreenEvent(LoadResult.Failure(result))
                    }
                    is Resource.Success ->  {
                        uiState.value = SubmitState.Idle
                        // Idle is the event sent on success, since LoadResult has no dedicated
                        // success value here.
                        emitScreenEvent(LoadResult.Idle)
                    }
                }

            }

        }
    }


}
