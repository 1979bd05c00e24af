package auth.datasource

import appstate.SessionType
import appstate.SiteState
import kotlinx.coroutines.flow.StateFlow

/**
 * Local session state behind AuthRepositoryImpl (one member per session2.SessionManager member).
 */
interface AuthLocalDataSource {
    fun start()
    fun logout()
    fun clearTokens()
    fun clearSession()
    fun saveTokens(accessToken: String?, refreshToken: String?)
    fun observeAuthState(): StateFlow<SessionType>
    fun observeUser(): StateFlow<SiteState>
    fun getRefreshToken(): String?
    fun getToken(): String?
    fun clearLocalData()
    fun getDeviceId(): String?
    suspend fun updateToken(token: String)
    suspend fun refreshAccessToken(refreshToken: String)
    suspend fun validateToken(token: String)
}
