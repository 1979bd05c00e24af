/*
 * Loads wallet learn-more content once when the view model is created, calling the settings use
 * case in its scope and publishing the result through a state flow.
 */
package app.learnmore

import androidx.lifecycle.viewModelScope
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import settings2.WalletLearnMoreContent
import app.profile.usecase.GetSettingsUseCase
import viewmodels.BaseViewModel

class LearnMoreViewModel(private val walletLearnMoreContentUseCase: GetSettingsUseCase) : BaseViewModel<LoadResult>() {

    /**
     * Null until the use case call started in init completes, so observers must treat null as not
     * yet loaded.
     */
    val walletLearnMoreContent = MutableStateFlow<WalletLearnMoreContent?>(null)

    init {
        viewModelScope.launch {
            walletLearnMoreContent.value = walletLearnMoreContentUseCase.execute()
        }
    }
}
