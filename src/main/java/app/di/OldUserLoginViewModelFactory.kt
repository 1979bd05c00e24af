/*
 * Koin factory that resolves LoginOldUserUseCase from the scope by class, with no qualifier, and
 * passes it as the only argument to OldUserLoginViewModel.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.login.OldUserLoginViewModel
import user.usecases.LoginOldUserUseCase

class OldUserLoginViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val loginOldUserUseCase: LoginOldUserUseCase = scope.get(LoginOldUserUseCase::class, null, null)
        return OldUserLoginViewModel(loginOldUserUseCase)
    }
}
