/*
 * Maps each balance result from the wallet balance flow onto the view model's balance state. Only
 * a successful balance triggers a reload of the transaction list.
 */
package sytavo

import app.pagination.Resource
import app.wallet.viewmodel.DataState
import app.wallet2.WalletBalance
import kotlinx.coroutines.flow.FlowCollector

internal class BalanceCollector(
    private val viewModel: SytaVoViewModel
) : FlowCollector<Resource<WalletBalance>> {
    override suspend fun emit(result: Resource<WalletBalance>) {
        if (result is Resource.Error) {
            viewModel.balanceState.value = DataState.Error(result)
        } else if (result is Resource.Loading) {
            // Loading is shown as Empty, not as DataState.Loading.
            viewModel.balanceState.value = DataState.Empty
        } else if (result is Resource.Success) {
            viewModel.balanceState.value = DataState.Success(result.data)
            viewModel.reloadTransactions()
        }
    }

}
