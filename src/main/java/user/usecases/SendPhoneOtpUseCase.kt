package user.usecases

import app.auth.api.AuthRepository

class SendPhoneOtpUseCase(private val repository: AuthRepository) {
    /**
     * The phone is passed on as given, with no blank check.
     */
    operator fun invoke(params: SendPhoneOtpUseCaseParams) =
        repository.verifyPhoneChange(params.phone)
}
