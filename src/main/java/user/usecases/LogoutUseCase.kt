/*
 * Logs the user out and returns the outcome as a Flow. With a stored access token and a remote
 * request, it relays the server logout results and clears local state after a success. Otherwise
 * it clears local state at once and emits a single Success.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session2.SessionManager
import wallet.WalletRepository

class LogoutUseCase(
    private val userRepository: AuthRepository,
    private val walletRepository: WalletRepository,
    private val appCommonRepository: SessionManager
) {
    suspend operator fun invoke(params: LogoutUseCaseParams): Flow<Resource<Unit>> {
        // Both conditions must hold, so a missing token skips the network call even when
        // withRemote is true.
        return if(userRepository.getAccessToken()!=null && params.withRemote) {
            val logoutFlow = userRepository.logout()
            flow {
                // Each result, failures included, is re-emitted before any clearing happens.
                logoutFlow.collect { result ->
                    emit(result)
                    // Local data is cleared only after the remote logout succeeded
                    if (result.isSuccess()) {
                        userRepository.clearSession()
                        appCommonRepository.logout()
                        appCommonRepository.clearTokens()
                        walletRepository.refreshWallet()
                        appCommonRepository.clearSession()
                    }
                }
            }
        }else flow{
                userRepository.clearSession()
                appCommonRepository.logout()
                appCommonRepository.clearTokens()
                walletRepository.refreshWallet()
                appCommonRepository.clearSession()
                emit(Resource.Success())
            }
    }
}
