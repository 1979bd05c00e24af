package auth.datasource

import appstate.SessionType
import appstate.SiteState
import kotlinx.coroutines.flow.StateFlow

/**
 * Local store of the session that AuthRepositoryImpl delegates to; see session2.SessionManager for
 * what each member means.
 */
interface AuthLocalDataSource {
    fun observeAuthState(): StateFlow<SessionType>
    fun observeUser(): StateFlow<SiteState>
    fun getRefreshToken(): String?
    fun getToken(): String?
    fun clearLocalData()
    fun getDeviceId(): String?
    suspend fun updateToken(token: String)
    suspend fun refreshAccessToken(refreshToken: String)
    suspend fun validateToken(token: String)
    fun saveTokens(accessToken: String?, refreshToken: String?)
    fun clearTokens()
    fun clearSession()
    fun logout()
}
