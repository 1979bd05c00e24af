package app.di

import androidx.lifecycle.ViewModel
import io.FilmOffersParams
import io.FilmOffersViewModel
import offers.usecases.GetOffersListUseCase

class TwoDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * Arguments are positional, and FilmOffersParams is requested by class from scope just like the
   * use case.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = FilmOffersViewModel( scope.e(FilmOffersParams::class, null, null) ,scope.e(GetOffersListUseCase::class, null, null));
}
