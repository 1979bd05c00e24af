/*
 * Builds StcPhoneNumberVerificationViewModel from SendStcVerificationCodeUseCase and
 * StcPhoneNumberVerificationViewModelArgs, both resolved from the scope by class with no
 * qualifier.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.stc.verification.StcPhoneNumberVerificationViewModel
import app.stc.verification.StcPhoneNumberVerificationViewModelArgs
import app.verification.SendStcVerificationCodeUseCase

class StcPhoneNumberVerificationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The booking verification and another payment method factories also resolve this use case
        // type. Whether they all receive one shared instance depends on how it is defined in Koin.
        val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase = scope.get(SendStcVerificationCodeUseCase::class, null, null)
        val stcPhoneNumberVerificationViewModelArgs: StcPhoneNumberVerificationViewModelArgs = scope.get(StcPhoneNumberVerificationViewModelArgs::class, null, null)
        return StcPhoneNumberVerificationViewModel(sendStcVerificationCodeUseCase, stcPhoneNumberVerificationViewModelArgs)
    }
}
