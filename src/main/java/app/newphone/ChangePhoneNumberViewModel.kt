/*
 * Submits a new phone number with its country code through the use case. It turns each Resource
 * the use case emits into a screen state and, for results, a screen event. The state is Loading
 * while the request runs and Idle once it ends. Success then emits LoadResult.Idle, and an error
 * emits LoadResult.Failure carrying the error.
 */
package app.newphone

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import commonui.form.FormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import user.usecases.ChangeEmailUseCase
import user.usecases.ChangePhoneNumberUseCaseParams
import viewmodels.BaseViewModel

class ChangePhoneNumberViewModel(
    private val changePhoneNumberUseCase: ChangeEmailUseCase,
) : BaseViewModel<LoadResult>()
{

    /**
     * The mutable backing flow stays private, and observers get the read-only state.
     */
    private val mutableState =
        MutableStateFlow<ScreenState>(ScreenState.Idle)
    val state: StateFlow<ScreenState> = mutableState

    val events = FormState()
    var phoneNumber = MutableStateFlow("")
        private set
    var countryCode = ""
    var loading = mutableStateOf(false)
        private set
    // Set by the screen's form listener: whether the entered number passes validation.
    val isFormValid = mutableStateOf(false)


    fun changePhoneNumber()
    {
        viewModelScope.launch {
            // The current phoneNumber value and countryCode are read once at call time, so
            // countryCode must be set before this runs.
            val phoneNumberFlow = changePhoneNumberUseCase.execute(
                ChangePhoneNumberUseCaseParams(
                    phoneNumber.value, countryCode
                )
            )
            phoneNumberFlow.collect {
                when (it)
                {
                    is Resource.Loading -> {
                        mutableState.value = ScreenState.Loading
                    }

                    is Resource.Success -> {

                        mutableState.value = ScreenState.Idle
                        emitScreenEvent(LoadResult.Idle)

                    }

                    is Resource.Error -> {
                        // The state returns to Idle on both success and error, so callers tell the
                        // two outcomes apart by the emitted event.
                        mutableState.value = ScreenState.Idle
                        emitScreenEvent(LoadResult.Failure(it))

                    }
                }
            }
        }
    }
}
