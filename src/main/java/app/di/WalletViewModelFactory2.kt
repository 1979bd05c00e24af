/*
 * Assembles a CompleteProfileViewModel from six use cases and CompleteProfileViewModelArgs, each
 * fetched by type from the Koin scope in the order its constructor expects.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.files.GetFileUseCase
import app.items.GetItemsUseCase
import completeprofile.CompleteProfileViewModel
import completeprofile.CompleteProfileViewModelArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.FetchUserUseCase
import user.usecases.ObserveCompleteProfileUseCase
import user.usecases.GetPhoneStatusUseCase
import user.usecases.SendEmailVerificationCodeUseCase

class WalletViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Every invoke constructs a new view model. If any of the seven lookups, the args included,
     * has no definition, the exception propagates and nothing is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = CompleteProfileViewModel(
            scope.get<GetItemsUseCase>(),
            scope.get<ObserveCompleteProfileUseCase>(),
            scope.get<GetPhoneStatusUseCase>(),
            scope.get<GetFileUseCase>(),
            scope.get<FetchUserUseCase>(),
            scope.get<SendEmailVerificationCodeUseCase>(),
            scope.get<CompleteProfileViewModelArgs>(),
        )
}
