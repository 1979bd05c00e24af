/*
 * Invoked as a function, this asks the repository to delete the account, but only once
 * SessionManager supplies a non-empty token.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import session2.SessionManager

class FetchUserUseCase(
    private val userRepository: AuthRepository,
    private val appCommonRepository: SessionManager
) {
    suspend operator fun invoke(): Flow<Resource<Unit>> {
        val token = appCommonRepository.getToken()
        // A null or empty token returns an empty flow, so collectors complete without receiving
        // any Resource.
        if (token.isNullOrEmpty()) {
             return kotlinx.coroutines.flow.flow {  }
        }
        return userRepository.deleteAccount()
    }
}
