/*
 * Wallet balance screen states: loading, a nullable balance, empty, or a wrapped Resource error.
 */
package app.wallet.viewmodel

import app.pagination.Resource
import app.wallet2.WalletBalance

sealed class DataState {
    object Loading : DataState()
    data class Success(val data: WalletBalance?) : DataState()
    object Empty : DataState()
    data class Error<T>(val error: Resource.Error<T>) : DataState()
}
