/*
 * Invoke takes VerifyUserEmailParams but reads only its otpCode, which it passes to the
 * repository's verifyPhoneChange.
 */
package user.usecases

import app.auth.api.AuthRepository
import usecases.VerifyUserEmailParams

class SendPhoneOtpUseCase(private val repository: AuthRepository) {
    operator fun invoke(params: VerifyUserEmailParams) =
        repository.verifyPhoneChange(params.otpCode)
}
