/*
 * Koin factory for StcPhoneNumberVerificationBookingViewModel. It resolves
 * SendStcVerificationCodeUseCase and the screen's args from the scope by class with no qualifier,
 * and passes them in that order.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.booking.otp.StcPhoneNumberVerificationBookingViewModel
import app.booking.otp.StcPhoneNumberVerificationBookingViewModelArgs
import app.verification.SendStcVerificationCodeUseCase

class StcPhoneNumberVerificationBookingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val sendStcVerificationCodeUseCase: SendStcVerificationCodeUseCase = scope.get(SendStcVerificationCodeUseCase::class, null, null)
        // This args type is separate from StcPhoneNumberVerificationViewModelArgs, so each of the
        // two verification screens needs its own args definition in the scope.
        val stcPhoneNumberVerificationBookingViewModelArgs: StcPhoneNumberVerificationBookingViewModelArgs = scope.get(StcPhoneNumberVerificationBookingViewModelArgs::class, null, null)
        return StcPhoneNumberVerificationBookingViewModel(sendStcVerificationCodeUseCase, stcPhoneNumberVerificationBookingViewModelArgs)
    }
}
