package app.di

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

/**
 * HomeViewModel gets eleven scope lookups, and no two of them request the same class.
 */
class ElevenDependencyViewModelFactory : (w10.a, t10.a) -> ViewModel {
  /**
   * The arguments are positional, so this sequence must follow the HomeViewModel constructor,
   * which ends with the update check, current version and required version use cases.
   */
  override fun invoke(scope: w10.a, params: t10.a): ViewModel = HomeViewModel( scope.e(ObserveCurrentUserUseCase::class, null, null) ,scope.e(DeleteAccountUseCase::class, null, null) ,scope.e(GetCinemasUseCase::class, null, null) ,scope.e(GetBannersUseCase::class, null, null) ,scope.e(FetchWalletDetailedBalanceUseCase::class, null, null) ,scope.e(GetWalletSummaryUseCase::class, null, null) ,scope.e(FetchUserUseCase::class, null, null) ,scope.e(GetPhoneStatusUseCase::class, null, null) ,scope.e(CheckUpdateUseCase::class, null, null) ,scope.e(GetCurrentVersionUseCase::class, null, null) ,scope.e(GetRequiredVersionUseCase::class, null, null));
}
