/*
 * Builds MyProfileViewModel from one phone status use case and two wallet use cases. All three are
 * resolved from the scope by class with no qualifier and passed in lookup order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import myprofile.MyProfileViewModel
import user.usecases.GetPhoneStatusUseCase
import wallet.usecases.FetchWalletDetailedBalanceUseCase
import wallet.usecases.GetWalletSummaryUseCase

class MyProfileViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getPhoneStatusUseCase: GetPhoneStatusUseCase = scope.get(GetPhoneStatusUseCase::class, null, null)
        // The lookups run top to bottom. If FetchWalletDetailedBalanceUseCase has no definition,
        // Koin throws here and the wallet summary lookup never runs.
        val fetchWalletDetailedBalanceUseCase: FetchWalletDetailedBalanceUseCase = scope.get(FetchWalletDetailedBalanceUseCase::class, null, null)
        val getWalletSummaryUseCase: GetWalletSummaryUseCase = scope.get(GetWalletSummaryUseCase::class, null, null)
        return MyProfileViewModel(getPhoneStatusUseCase, fetchWalletDetailedBalanceUseCase, getWalletSummaryUseCase)
    }
}
