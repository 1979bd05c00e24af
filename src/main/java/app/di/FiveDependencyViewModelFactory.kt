package app.di

import androidx.lifecycle.ViewModel
import app.menu.usecase.GetMenuItemsUseCase
import app.menu.usecase.GetSeatPlanUseCase
import app.menu.usecase.SetSeatsUseCase
import booking2.GetOrderCalculationResultUseCase
import booking.selectseats.SelectSeatsViewModel
import booking.selectseats.SelectSeatsViewModelArgs

class FiveDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * SelectSeatsViewModelArgs comes first here, ahead of the four use cases. The arguments are
   * positional, so this order must match the SelectSeatsViewModel constructor.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = SelectSeatsViewModel( scope.e(SelectSeatsViewModelArgs::class, null, null) ,scope.e(GetSeatPlanUseCase::class, null, null) ,scope.e(SetSeatsUseCase::class, null, null) ,scope.e(GetMenuItemsUseCase::class, null, null) ,scope.e(GetOrderCalculationResultUseCase::class, null, null));
}
