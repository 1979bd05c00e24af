package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.offerdetails.OfferDetailsViewModel
import app.offerdetails.OfferDetailsArgs
import offers.usecases.GetOfferDetailsUseCase
import user.usecases.GetCurrentUserUseCase

class OfferDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // OfferDetailsArgs is resolved from the same scope as the use cases. Passing null parameters
        // means its definition receives no injected parameters.
        val offerDetailsArgs: OfferDetailsArgs = scope.get(OfferDetailsArgs::class, null, null)
        val getOfferDetailsUseCase: GetOfferDetailsUseCase = scope.get(GetOfferDetailsUseCase::class, null, null)
        val getCurrentUserUseCase: GetCurrentUserUseCase = scope.get(GetCurrentUserUseCase::class, null, null)
        return OfferDetailsViewModel(offerDetailsArgs, getOfferDetailsUseCase, getCurrentUserUseCase)
    }
}
