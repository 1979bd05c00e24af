/*
 * Sends a push token to the auth repository unless it is skipped. With no stored token, or when
 * forceUpdate is false and the stored refresh token already equals the given token, it returns a
 * flow that emits nothing; otherwise it forwards each repository result and stores the token after
 * a success.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session2.SessionManager

class AddPushTokenUseCase(
    private val userRepository: AuthRepository,
    private val appCommonRepository: SessionManager
) {
    operator fun invoke(params: AddPushTokenUseCaseParams): Flow<Resource<Unit>> {
        return if (
            appCommonRepository.getToken() == null ||
            (!params.forceUpdate && appCommonRepository.getRefreshToken() == params.token)
        ) flow { } else flow {
            userRepository.loginWithToken(params.token).collect {
                emit(it)
                // Emit runs before updateToken, so collectors handle the success before the stored
                // token changes.
                if (it.isSuccess()) appCommonRepository.updateToken(params.token)
            }
        }
    }
}
