/*
 * Exposes the current user and the detailed wallet balance to the profile screen as read-only
 * state flows that start as null. Construction launches two collectors in viewModelScope, and each
 * copies its use case's emissions into a private mutable flow until the ViewModel is cleared.
 * updateWalletBalance only runs the fetch use case and drops its emissions, so walletBalance
 * changes only when the flow collected in getWalletBalance emits.
 */
package myprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.model.User
import app.wallet2.WalletDetailedBalance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import user.usecases.GetPhoneStatusUseCase
import wallet.usecases.FetchWalletDetailedBalanceUseCase
import wallet.usecases.GetWalletSummaryUseCase

class MyProfileViewModel(
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val fetchWalletDetailedBalanceUseCase: FetchWalletDetailedBalanceUseCase,
    private val getWalletDetailedBalanceStateUseCase: GetWalletSummaryUseCase
) : ViewModel() {

    /**
     * Stays null until the first emission arrives, so observers must handle an absent user.
     */
    private val mutableUserState = MutableStateFlow<User?>(null)
    val userState: StateFlow<User?> = mutableUserState

    private val mutableWalletBalance = MutableStateFlow<WalletDetailedBalance?>(null)
    val walletBalance: StateFlow<WalletDetailedBalance?> = mutableWalletBalance

    init {
        getUserState()
        getWalletBalance()
    }

    /**
     * Collection runs in its own coroutine, so init returns without waiting for the flow.
     */
    private fun getUserState() {
        viewModelScope.launch {
            getUserStateUseCase.invoke()
                .collect { userState ->
                    mutableUserState.value = userState
                }
        }
    }

    private fun getWalletBalance() {
        viewModelScope.launch {
            getWalletDetailedBalanceStateUseCase.invoke()
                .collect { walletBalance ->
                    mutableWalletBalance.value = walletBalance
                }
        }
    }

    /**
     * Each call launches a separate collection, and overlapping calls are not merged.
     */
    fun updateWalletBalance() {
        viewModelScope.launch {
            fetchWalletDetailedBalanceUseCase.invoke()
                .collect()
        }
    }
}
