/*
 * Builds a ChangeEmailViewModel whose single dependency, SendEmailVerificationCodeUseCase, is
 * resolved by type from the scope. The ParametersHolder is accepted but never read.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oldusers.changeemail.ChangeEmailViewModel
import user.usecases.SendEmailVerificationCodeUseCase

class TeamViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel = ChangeEmailViewModel(
            scope.get<SendEmailVerificationCodeUseCase>(),
        )
}
