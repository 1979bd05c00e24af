/*
 * Creates a VerifyEmailCompleteProfileViewModel from five user use cases plus its args object, all
 * resolved by type from the Koin scope in constructor order.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.verifyemail.VerifyEmailCompleteProfileViewModel
import app.verifyemail.VerifyEmailCompleteProfileViewModelArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.FetchUserUseCase
import user.usecases.GetCountUseCase
import user.usecases.ObserveProfileUseCase
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.UpdateProfileUseCase

class LibraryViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The args object is fetched through scope.get rather than read from params, so a lookup by
     * its type must succeed or construction throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = VerifyEmailCompleteProfileViewModel(
            scope.get<GetCountUseCase>(),
            scope.get<UpdateProfileUseCase>(),
            scope.get<FetchUserUseCase>(),
            scope.get<SendEmailVerificationCodeUseCase>(),
            scope.get<ObserveProfileUseCase>(),
            scope.get<VerifyEmailCompleteProfileViewModelArgs>(),
        )
}
