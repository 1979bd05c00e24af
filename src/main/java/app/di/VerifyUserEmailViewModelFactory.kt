/*
 * Koin factory that resolves GetCountUseCase, ObserveSessionUseCase and SendPhoneOtpUseCase from
 * the scope by class with no qualifier. It passes them to VerifyUserEmailViewModel in that order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import verifyemail.VerifyUserEmailViewModel
import user.usecases.GetCountUseCase
import user.usecases.ObserveSessionUseCase
import user.usecases.SendPhoneOtpUseCase

class VerifyUserEmailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getCountUseCase: GetCountUseCase = scope.get(GetCountUseCase::class, null, null)
        val observeSessionUseCase: ObserveSessionUseCase = scope.get(ObserveSessionUseCase::class, null, null)
        val sendPhoneOtpUseCase: SendPhoneOtpUseCase = scope.get(SendPhoneOtpUseCase::class, null, null)
        // The constructor runs only after all three lookups succeed. If any definition is missing,
        // Koin throws first.
        return VerifyUserEmailViewModel(getCountUseCase, observeSessionUseCase, sendPhoneOtpUseCase)
    }
}
