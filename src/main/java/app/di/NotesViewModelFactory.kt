package app.di

import androidx.lifecycle.ViewModel
import app.wallet.transactionsfilter.NotesPresenter
import app.wallet.transactionsfilter.WalletTransactionsFilterArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Returns a presenter typed as ViewModel; its args come from the Koin parameters the screen
     * passes.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = NotesPresenter(
            scope.get<WalletTransactionsFilterArgs>(),
        )
}
