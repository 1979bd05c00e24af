/*
 * Builds a SelectSeatsViewModel from one arguments object and four use cases, each resolved by
 * type from the given Koin scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.menu.usecase.GetMenuItemsUseCase
import app.menu.usecase.GetSeatPlanUseCase
import app.menu.usecase.SetSeatsUseCase
import booking2.GetOrderCalculationResultUseCase
import booking.selectseats.SelectSeatsViewModel
import booking.selectseats.SelectSeatsViewModelArgs

class FiveDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  /**
   * Arguments go in by position, so the order of the gets must track the constructor; params is
   * not read, and the Args object is fetched by class like the rest.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = SelectSeatsViewModel( scope.get(SelectSeatsViewModelArgs::class, null, null) ,scope.get(GetSeatPlanUseCase::class, null, null) ,scope.get(SetSeatsUseCase::class, null, null) ,scope.get(GetMenuItemsUseCase::class, null, null) ,scope.get(GetOrderCalculationResultUseCase::class, null, null));
}
