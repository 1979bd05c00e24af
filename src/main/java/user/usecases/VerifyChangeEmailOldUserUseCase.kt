/*
 * Calls the repository's updateProfile with the email, verification code and token from the params
 * and returns its flow of User resources unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.User
import kotlinx.coroutines.flow.Flow

class VerifyChangeEmailOldUserUseCase(private val userRepository: AuthRepository) {
    suspend fun execute(params:  VerifyChangeEmailOldUserUseCaseParams): Flow<Resource<User>> {
       // Named arguments bind each value to its parameter, whatever order updateProfile declares
       // them in.
       return userRepository.updateProfile(
            emailAddress = params.email,
            verificationCode = params.code,
            token = params.token
        )
    }
}
