/*
 * Builds a SytaVoViewModel from a wallet-balance use case and a wallet-transactions use case, both
 * resolved by type from the given Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import sytavo.SytaVoViewModel
import wallet.usecases.FetchWalletBalanceUseCase
import wallet.usecases.GetWalletTransactionsUseCase

class TwoDependencyViewModelFactoryB : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SytaVoViewModel( scope.get(FetchWalletBalanceUseCase::class, null, null) ,scope.get(GetWalletTransactionsUseCase::class, null, null));
}
