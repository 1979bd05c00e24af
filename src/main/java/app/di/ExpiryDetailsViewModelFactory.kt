/*
 * Builds ExpiryDetailsViewModel from GetExpiredTransactionsUseCase and ExpiryDetailsViewModelArgs,
 * both looked up in the passed scope by class with no qualifier.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import mywallet.expirydetails.ExpiryDetailsViewModel
import mywallet.expirydetails.ExpiryDetailsViewModelArgs
import wallet.usecases.GetExpiredTransactionsUseCase

class ExpiryDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getExpiredTransactionsUseCase: GetExpiredTransactionsUseCase = scope.get(GetExpiredTransactionsUseCase::class, null, null)
        // The args are looked up in the scope like the use case, so an ExpiryDetailsViewModelArgs
        // definition must be reachable from it or Koin throws here.
        val expiryDetailsViewModelArgs: ExpiryDetailsViewModelArgs = scope.get(ExpiryDetailsViewModelArgs::class, null, null)
        return ExpiryDetailsViewModel(getExpiredTransactionsUseCase, expiryDetailsViewModelArgs)
    }
}
