/*
 * Invoked as a function, this sends an email confirmation through the repository, using the token
 * from the params or else the session's token.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import session2.SessionManager

class SendEmailVerificationCodeUseCase(private val userRepository: AuthRepository,private val appCommonRepository: SessionManager) {
    suspend operator fun invoke(params: SendEmailVerificationCodeUseCaseParams): Flow<Resource<Unit>> {
        // Only a null params.token falls back to SessionManager, so an explicit empty string is
        // used as it is.
        val token = params.token ?: appCommonRepository.getToken()
        // When neither source has a token, the result is an empty flow that emits nothing.
        if (token == null) {
            return kotlinx.coroutines.flow.flow  {  }
        }
        return userRepository.confirmEmail(
            email = params.email,
            token = token
        )
    }
}
