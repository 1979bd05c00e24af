/*
 * Loads one experience through the use case and turns each Resource emission into a screen state,
 * a loading flag and one-off failure events. The first load starts in init with showLoading false,
 * so progress shows as the Loading state. Calls with showLoading true act as a refresh. During a
 * refresh only the isLoading flag shows progress, and a failure raises an event without replacing
 * what is already on screen.
 */
package app.experience_details

import androidx.lifecycle.viewModelScope
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.GetExperienceDetailsParams
import usecase.GetExperienceDetailsUseCase
import viewmodels.BaseViewModel

class ExperienceDetailsViewModel(
    private val getExperienceDetailsUseCase: GetExperienceDetailsUseCase,
    private val args: ExperienceDetailsViewModelArgs
) : BaseViewModel<LoadResult>() {
    /**
     * Starts as Empty until the first emission from the use case arrives.
     */
    private val mutableState =
        MutableStateFlow<ExperienceDetailsState>(ExperienceDetailsState.Empty)
    val state: StateFlow<ExperienceDetailsState> = mutableState

    /**
     * Only refresh calls set this to true; success and error emissions clear it.
     */
    private val mutableLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableLoading

    init {
        loadExperienceDetails()
    }

    fun loadExperienceDetails(showLoading: Boolean = false) {
        if (showLoading) mutableLoading.value = true
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            getExperienceDetailsUseCase(
                GetExperienceDetailsParams(
                    args.experienceId, args.cityId
                )
            ).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        mutableLoading.value = false
                        mutableState.value = ExperienceDetailsState.Data(result.data!!)
                    }

                    is Resource.Error -> {
                        mutableLoading.value = false
                        // A refresh keeps the current screen state on failure
                        if (!showLoading) {
                            // On the first load with no data at all, the error itself becomes the
                            // screen state.
                            if (result.data == null) {
                                mutableState.value = ExperienceDetailsState.Error(result)
                            } else {
                                // The error still carries data, so the content is shown and the
                                // failure is reported as an event. For example, an error with data
                                // gives both a Failure event and the Data state.
                                emitScreenEvent(LoadResult.Failure(result))
                                mutableState.value = ExperienceDetailsState.Data(result.data!!)
                            }
                        } else {
                            emitScreenEvent(LoadResult.Failure(result))
                        }
                    }

                    is Resource.Loading -> {
                        // On a refresh, Loading emissions are ignored so the current content stays
                        // visible.
                        if (!showLoading) mutableState.value = ExperienceDetailsState.Loading
                    }
                }
            }
        }
    }
}
