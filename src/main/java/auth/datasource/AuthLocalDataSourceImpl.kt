package auth.datasource

import app.network.PreferenceStore
import appstate.SessionType
import appstate.SiteState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the tokens in the encrypted PreferenceStore and the auth and site states in memory.
 * The member names are those of session2.SessionManager; what each does is what its callers use
 * it for: validateToken stores the access token (UserRepositoryImpl after sign-in),
 * refreshAccessToken the refresh token, getDeviceId returns the refresh token (RefreshTokenInterceptor
 * passes it to refreshSession), getRefreshToken/updateToken read and store the push token last
 * posted (AddPushTokenUseCase), saveTokens records the maintenance title and description of a 503
 * (RequestHeaderInterceptor), clearLocalData ends an expired session (failed token refresh).
 */
class AuthLocalDataSourceImpl(
    private val preferenceStore: PreferenceStore,
) : AuthLocalDataSource {

    private val authState = MutableStateFlow(currentSessionType())
    private val siteState = MutableStateFlow<SiteState>(SiteState.Operational)

    private fun currentSessionType(): SessionType =
        if (getToken() != null) SessionType.UserSession else SessionType.GuestSession

    override fun start() {
        authState.value = currentSessionType()
    }

    override fun logout() {
        authState.value = SessionType.GuestSession
    }

    override fun clearTokens() {
        preferenceStore.remove(KEY_ACCESS_TOKEN, encrypted = true)
        preferenceStore.remove(KEY_REFRESH_TOKEN, encrypted = true)
    }

    override fun clearSession() {
        preferenceStore.remove(KEY_PUSH_TOKEN)
    }

    override fun saveTokens(accessToken: String?, refreshToken: String?) {
        siteState.value = SiteState.UnderMaintenance(accessToken, refreshToken)
    }

    override fun observeAuthState(): StateFlow<SessionType> = authState.asStateFlow()

    override fun observeUser(): StateFlow<SiteState> = siteState.asStateFlow()

    override fun getRefreshToken(): String? = preferenceStore.getString(KEY_PUSH_TOKEN)

    override fun getToken(): String? = preferenceStore.getString(KEY_ACCESS_TOKEN, isEncrypted = true)

    override fun clearLocalData() {
        clearTokens()
        clearSession()
        authState.value = SessionType.ExpiredSession
    }

    override fun getDeviceId(): String? = preferenceStore.getString(KEY_REFRESH_TOKEN, isEncrypted = true)

    override suspend fun updateToken(token: String) {
        preferenceStore.setString(KEY_PUSH_TOKEN, token)
    }

    override suspend fun refreshAccessToken(refreshToken: String) {
        preferenceStore.setString(KEY_REFRESH_TOKEN, refreshToken, encrypted = true)
    }

    override suspend fun validateToken(token: String) {
        preferenceStore.setString(KEY_ACCESS_TOKEN, token, encrypted = true)
        authState.value = SessionType.UserSession
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_PUSH_TOKEN = "push_token"
    }
}
