/*
 * Builds OffersViewModel from four scope lookups by class with no qualifier: observe current user,
 * DeleteAccountUseCase, the offers list and the token use case. They are passed in that order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.offers3.OffersViewModel
import user.usecases.ObserveCurrentUserUseCase
import user.usecases.DeleteAccountUseCase
import offers.usecases.GetOffersListUseCase
import offers.usecases.GetTokenUseCase

class OffersViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val observeCurrentUserUseCase: ObserveCurrentUserUseCase = scope.get(ObserveCurrentUserUseCase::class, null, null)
        // The local is named setPreferredCityUseCase, but its type and lookup key are
        // DeleteAccountUseCase. That definition fills the second constructor argument.
        val setPreferredCityUseCase: DeleteAccountUseCase = scope.get(DeleteAccountUseCase::class, null, null)
        val getOffersListUseCase: GetOffersListUseCase = scope.get(GetOffersListUseCase::class, null, null)
        val getTokenUseCase: GetTokenUseCase = scope.get(GetTokenUseCase::class, null, null)
        return OffersViewModel(observeCurrentUserUseCase, setPreferredCityUseCase, getOffersListUseCase, getTokenUseCase)
    }
}
