package app.di

import androidx.lifecycle.ViewModel
import app.booking4.BookingViewModel
import app.booking4.BookingViewModelArgs

class OneDependencyViewModelFactoryB : (w10.a, t10.a) -> ViewModel {
  /**
   * BookingViewModel's only argument is its args object, which is requested by class from scope.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = BookingViewModel( scope.e(BookingViewModelArgs::class, null, null));
}
