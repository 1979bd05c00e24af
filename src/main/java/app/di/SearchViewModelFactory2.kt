package app.di

import androidx.lifecycle.ViewModel
import app.wallet.viewmodel.MyWalletViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.ObserveSessionUseCase
import user.usecases.GetPhoneStatusUseCase
import wallet.usecases.FetchWalletBalanceUseCase
import wallet.usecases.GetWalletTransactionsUseCase
import wallet.usecases.GetWalletsUseCase

class SearchViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * ObserveSessionUseCase is resolved by type from scope like the use cases, so a definition
     * for it must exist; params passed to invoke are never consulted.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = MyWalletViewModel(
            scope.get<GetWalletsUseCase>(),
            scope.get<FetchWalletBalanceUseCase>(),
            scope.get<GetWalletTransactionsUseCase>(),
            scope.get<GetPhoneStatusUseCase>(),
            scope.get<ObserveSessionUseCase>(),
        )
}
