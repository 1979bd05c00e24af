/*
 * Builds a HomeViewModel by pulling eleven use cases out of a Koin scope and passing them
 * positionally to its constructor. The class is itself a function from scope and parameters to a
 * ViewModel, so it can serve as a Koin definition lambda, and each call builds a new view model.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.banners.usecase.GetBannersUseCase
import app.cinema.usecase.GetCinemasUseCase
import app.home.HomeViewModel
import app.profile.usecase.CheckUpdateUseCase
import app.profile.usecase.GetCurrentVersionUseCase
import app.profile.usecase.GetRequiredVersionUseCase
import user.usecases.DeleteAccountUseCase
import user.usecases.FetchUserUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveCurrentUserUseCase
import wallet.usecases.FetchWalletDetailedBalanceUseCase
import wallet.usecases.GetWalletSummaryUseCase

class ElevenDependencyViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
  /**
   * Each lookup passes no qualifier and no parameters, so the unqualified definition of that type
   * is used, and Koin throws if one is missing.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = HomeViewModel( scope.get(ObserveCurrentUserUseCase::class, null, null) ,scope.get(DeleteAccountUseCase::class, null, null) ,scope.get(GetCinemasUseCase::class, null, null) ,scope.get(GetBannersUseCase::class, null, null) ,scope.get(FetchWalletDetailedBalanceUseCase::class, null, null) ,scope.get(GetWalletSummaryUseCase::class, null, null) ,scope.get(FetchUserUseCase::class, null, null) ,scope.get(GetPhoneStatusUseCase::class, null, null) ,scope.get(CheckUpdateUseCase::class, null, null) ,scope.get(GetCurrentVersionUseCase::class, null, null) ,scope.get(GetRequiredVersionUseCase::class, null, null));
}
