/*
 * Loads experiences for the preferred city inherited from PreferredCityViewModel and publishes a
 * setting string, the list state and a pull-to-refresh flag as state flows. Each city change
 * reloads without forcing. loadExperiences cancels the previous collection so only the latest
 * request writes state, then maps each Resource emission to an ExperiencesState. Forced reloads
 * keep the current content: their Loading and Error emissions neither replace the state nor raise
 * a snackbar.
 */
package app.experiences

import androidx.lifecycle.viewModelScope
import app.jalvatia.PreferredCityViewModel
import app.pagination.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.GetExperiencesUseCase
import usecase.GetExperiencesUseCaseParams
import usecase.GetSettingValueUseCase
import user.usecases.ObserveCurrentUserUseCase as GetPreferredCityUseCase
import user.usecases.DeleteAccountUseCase as SetPreferredCityUseCase

class ExperiencesViewModel (
    getPreferredCityUseCase: GetPreferredCityUseCase,
    setPreferredCityUseCase: SetPreferredCityUseCase,
    private val getExperienceDescriptionUseCase: GetSettingValueUseCase,
    private val getExperiencesUseCase: GetExperiencesUseCase,
) : PreferredCityViewModel<UiEvent>(getPreferredCityUseCase, setPreferredCityUseCase) {

    /**
     * Null until the init coroutine has read the setting.
     */
    private val _city = MutableStateFlow<String?>(null)
    val city: StateFlow<String?> = _city

    private val _experiencesState = MutableStateFlow<ExperiencesState>(ExperiencesState.Loading)
    val experiencesState: StateFlow<ExperiencesState> = _experiencesState

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    /**
     * Kept so a new load can cancel the running one; otherwise a slower older flow could overwrite
     * the state for a newer city.
     */
    private var experiencesJob: Job? = null

    init {
        viewModelScope.launch {
            _city.value = getExperienceDescriptionUseCase.getSettingValue()
        }
        listenToCityChanges()
    }

    fun loadExperiences(forceReload: Boolean = false) {
        // Only forced loads turn the indicator on; each path below turns it off again.
        if (forceReload) _loading.value = true
        experiencesJob?.cancel()
        cityFlow.value?.id?.let { cityId ->
            experiencesJob = viewModelScope.launch {
                getExperiencesUseCase.getExperiences(
                    params = GetExperiencesUseCaseParams(cityId, forceReload),
                ).collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            _loading.value = false
                            result.data?.let {
                                _experiencesState.value = ExperiencesState.Data(it)
                            } ?: run {
                                // A success without data is shown as an error with no resource
                                // attached.
                                _experiencesState.value = ExperiencesState.Error<Nothing>()
                            }
                        }
                        is Resource.Error -> {
                            _loading.value = false
                            // Returns from this emission only and collection continues: a failed
                            // pull-to-refresh clears the indicator but keeps the list on screen
                            // and shows no snackbar.
                            if (forceReload) return@collect
                            emitScreenEvent(UiEvent.ShowErrorMessageEvent(result))
                            // An error still carrying cached data shows that data, while the
                            // snackbar reports the failure.
                            result.data?.let {
                                _experiencesState.value = ExperiencesState.Data(it)
                            } ?: run {
                                _experiencesState.value = ExperiencesState.Error(result)
                            }
                        }
                        is Resource.Loading -> {
                            if (forceReload) return@collect
                            // Cached data arriving during loading is shown at once; null or an
                            // empty list shows the spinner instead.
                            _experiencesState.value = if (result.data.isNullOrEmpty()) {
                                ExperiencesState.Loading
                            } else {
                                ExperiencesState.Data(result.data!!)
                            }
                        }
                    }
                }
            }
        } ?: viewModelScope.launch {
            // With no city id nothing is fetched, so the flag set for a forced load is cleared
            // after 100 ms rather than spinning forever.
            delay(100)
            _loading.value = false
        }
    }

    /**
     * Not forced, so Loading and Error emissions update the list and errors raise a snackbar.
     */
    override fun onCityChanged() { loadExperiences() }
}
