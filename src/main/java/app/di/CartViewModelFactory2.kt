/*
 * Supplies Koin with an OldUserVerifyEmailViewModel, fetching each of its five use cases by type
 * from the scope in constructor order. Nothing comes from the passed parameters.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.usecases.GetCountUseCase
import user.usecases.LoginOldUserUseCase
import user.usecases.SendEmailVerificationCodeUseCase
import user.usecases.VerifyChangeEmailOldUserUseCase
import user.usecases.VerifyEmailUseCase
import viewmodel.OldUserVerifyEmailViewModel

class CartViewModelFactory2 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are resolved left to right, so a missing definition throws before the view model
     * is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = OldUserVerifyEmailViewModel(
            scope.get<GetCountUseCase>(),
            scope.get<VerifyChangeEmailOldUserUseCase>(),
            scope.get<VerifyEmailUseCase>(),
            scope.get<SendEmailVerificationCodeUseCase>(),
            scope.get<LoginOldUserUseCase>(),
        )
}
