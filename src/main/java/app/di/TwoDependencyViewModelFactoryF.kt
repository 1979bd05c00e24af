package app.di

import androidx.lifecycle.ViewModel
import app.foodmenu.GetFoodMenuUseCase
import foodmenu.FoodMenuViewModel
import app.profile.usecase.GetUpdateMessageUseCase

class TwoDependencyViewModelFactoryF : (w10.a, t10.a) -> ViewModel {
  /**
   * Builds FoodMenuViewModel from the food menu use case and the update-message use case, in that
   * order.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = FoodMenuViewModel( scope.e(GetFoodMenuUseCase::class, null, null) ,scope.e(GetUpdateMessageUseCase::class, null, null));
}
