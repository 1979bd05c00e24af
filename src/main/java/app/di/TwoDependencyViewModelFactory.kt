/*
 * Builds a FilmOffersViewModel from a FilmOffersParams object and the offers-list use case, both
 * taken from the Koin scope by class; the params argument is not read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import io.FilmOffersParams
import io.FilmOffersViewModel
import offers.usecases.GetOffersListUseCase

class TwoDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = FilmOffersViewModel( scope.get(FilmOffersParams::class, null, null) ,scope.get(GetOffersListUseCase::class, null, null));
}
