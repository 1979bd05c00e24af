/*
 * Creates a MyCreditCardsViewModel from a paginated credit-card fetch and a card-deletion use
 * case, both resolved by type from the Koin scope. The passed parameters are ignored.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.creditcards.MyCreditCardsViewModel
import app.payment.creditcard.DeleteCreditCardUseCase
import app.payment.creditcard.GetPaginatedCreditCardsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscriptionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = MyCreditCardsViewModel(
            scope.get<GetPaginatedCreditCardsUseCase>(),
            scope.get<DeleteCreditCardUseCase>(),
        )
}
