/*
 * Reports a user as present when the repository returns any non-null access token, even an empty
 * one.
 */
package user.usecases

import app.auth.api.AuthRepository

class HasUserUseCase(private val userRepository: AuthRepository) {

    fun hasUser(): Boolean {
        return userRepository.getAccessToken() != null
    }
}
