/*
 * Koin factory for OfferFilmsViewModel. It resolves the offer films sessions use case, the offer
 * films use case and OfferFilmsViewModelParams from the scope by class, then constructs the view
 * model with them in that order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.offers.films.OfferFilmsViewModel
import app.offers.films.OfferFilmsViewModelParams
import offers.usecases.GetOfferFilmsSessionsUseCase
import app.film.usecase.GetOfferFilmsUseCase

class OfferFilmsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getOfferFilmsSessionsUseCase: GetOfferFilmsSessionsUseCase = scope.get(GetOfferFilmsSessionsUseCase::class, null, null)
        val getOfferFilmsUseCase: GetOfferFilmsUseCase = scope.get(GetOfferFilmsUseCase::class, null, null)
        // The params are looked up in the scope like the use cases, so a definition for
        // OfferFilmsViewModelParams has to exist or Koin throws.
        val offerFilmsViewModelParams: OfferFilmsViewModelParams = scope.get(OfferFilmsViewModelParams::class, null, null)
        return OfferFilmsViewModel(getOfferFilmsSessionsUseCase, getOfferFilmsUseCase, offerFilmsViewModelParams)
    }
}
