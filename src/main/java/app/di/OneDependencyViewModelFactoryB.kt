/*
 * Builds a BookingViewModel from its arguments object alone, which is resolved by class through
 * scope.get rather than read directly from params.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.booking4.BookingViewModel
import app.booking4.BookingViewModelArgs

class OneDependencyViewModelFactoryB : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = BookingViewModel( scope.get(BookingViewModelArgs::class, null, null));
}
