/*
 * Loads voucher redemption steps and a description text, and exposes each as a StateFlow for the
 * UI. Both loads start when the ViewModel is created. The steps come from a Resource flow that is
 * mapped onto VoucherRedemptionState. A separate loading flag tracks pull-to-refresh, so a refresh
 * can keep the steps already on screen.
 */
package presentation.voucherredemption

import androidx.lifecycle.viewModelScope
import app.order3.GetBookingsUseCase
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.GetGeneralSettingUseCase
import viewmodels.BaseViewModel

class VoucherRedemptionViewModel(
    private val getVoucherRedemptionStepsUseCase: GetBookingsUseCase,
    private val getVoucherRedemptionDescriptionUseCase: GetGeneralSettingUseCase,
) : BaseViewModel<UiEvent>() {

    private val _steps = MutableStateFlow<VoucherRedemptionState>(VoucherRedemptionState.Idle)
    val steps: StateFlow<VoucherRedemptionState> = _steps

    private val _description = MutableStateFlow<String?>(null)
    val description: StateFlow<String?> = _description

    //this loading is use for pull to refresh, when we don't want to update _steps
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    init {
        loadData()
    }

    private fun loadVoucherRedemptionDescription() {
        viewModelScope.launch {
            _description.value = getVoucherRedemptionDescriptionUseCase.getGeneralSetting()
        }
    }

    /**
     * With the refresh flag true, only _loading signals progress and Success alone replaces the
     * steps. For example, a failed refresh turns loading true and then false, while steps still
     * holds the earlier Success.
     */
    fun loadVoucherRedemptionSteps(showLoadingForPullToRefresh: Boolean = false) {
        // Set before launching so the refresh indicator shows at once, not after the first
        // emission.
        if (showLoadingForPullToRefresh) _loading.value = true
        viewModelScope.launch {
            getVoucherRedemptionStepsUseCase.execute().collect {
                when (it) {
                    is Resource.Loading -> {
                        if (!showLoadingForPullToRefresh)
                            _steps.value = VoucherRedemptionState.Loading
                    }

                    is Resource.Success -> {
                        _loading.value = false
                        _steps.value = VoucherRedemptionState.Success(it.data)
                    }

                    is Resource.Error -> {
                        _loading.value = false
                        if (!showLoadingForPullToRefresh)
                            _steps.value = VoucherRedemptionState.Error(it)
                    }
                }
            }
        }
    }

    /**
     * Each call launches two new coroutines in viewModelScope, which ends them when the ViewModel
     * is cleared.
     */
    fun loadData() {
        loadVoucherRedemptionSteps()
        loadVoucherRedemptionDescription()
    }
}
