/*
 * Builds a FoodMenuViewModel from a food-menu use case and an update-message use case, each
 * resolved from the Koin scope in constructor order.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.foodmenu.GetFoodMenuUseCase
import foodmenu.FoodMenuViewModel
import app.profile.usecase.GetUpdateMessageUseCase

class TwoDependencyViewModelFactoryF : (Scope, ParametersHolder) -> ViewModel {
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = FoodMenuViewModel( scope.get(GetFoodMenuUseCase::class, null, null) ,scope.get(GetUpdateMessageUseCase::class, null, null));
}
