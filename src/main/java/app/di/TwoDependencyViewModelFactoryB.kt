package app.di

import androidx.lifecycle.ViewModel
import sytavo.SytaVoViewModel
import wallet.usecases.FetchWalletBalanceUseCase
import wallet.usecases.GetWalletTransactionsUseCase

class TwoDependencyViewModelFactoryB : (w10.a, t10.a) -> ViewModel {
  /**
   * The balance use case goes first and the transactions use case second, matching the
   * constructor's positional order.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = SytaVoViewModel( scope.e(FetchWalletBalanceUseCase::class, null, null) ,scope.e(GetWalletTransactionsUseCase::class, null, null));
}
