/*
 * Keeps three tokens in PreferenceStore under fixed keys, each written and read with the true
 * flag, and publishes two StateFlows: authState, which begins as GuestSession, and siteState,
 * which begins as Operational. Token writes go straight to preferences. Only start, validateToken,
 * clearLocalData and logout move authState.
 */
package app.session

import app.network.PreferenceStore
import appstate.SessionType
import auth.datasource.AuthLocalDataSource
import appstate.SiteState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session.SessionRepository

/**
 * The session store behind auth.AuthRepositoryImpl (the session2.SessionManager): tokens in the
 * encrypted preferences, the signed-in user in [SessionRepository], and the session and site state
 * as flows. [start] loads the session state when the app starts.
 */
class SessionManager(
    private val preferenceStore: PreferenceStore,
    private val sessionRepository: SessionRepository
) : AuthLocalDataSource {

    /**
     * Stays GuestSession until start runs, even when a token is stored.
     */
    private val authState = MutableStateFlow(SessionType.GuestSession)
    private val siteState = MutableStateFlow<SiteState>(SiteState.Operational)

    /**
     * Sets the session state from the stored access token.
     */
    fun start() {
        // Checks only that an access token is present, not that it is still valid.
        authState.value = if (getToken() != null) SessionType.UserSession else SessionType.GuestSession
    }

    override fun observeAuthState(): StateFlow<SessionType> = authState

    override fun observeUser(): StateFlow<SiteState> = siteState

    override fun getRefreshToken(): String? = preferenceStore.getString(PUSH_TOKEN_KEY, true)

    override fun getToken(): String? = preferenceStore.getString(ACCESS_TOKEN_KEY, true)

    /**
     * Removes the tokens and the stored user before publishing ExpiredSession, so an observer
     * reacting to that state finds local storage already empty.
     */
    override fun clearLocalData() {
        clearTokens()
        clearSession()
        authState.value = SessionType.ExpiredSession
    }

    override fun getDeviceId(): String? = preferenceStore.getString(REFRESH_TOKEN_KEY, true)

    override suspend fun updateToken(token: String) {
        preferenceStore.putString(PUSH_TOKEN_KEY, token, true)
    }

    override suspend fun refreshAccessToken(refreshToken: String) {
        preferenceStore.putString(REFRESH_TOKEN_KEY, refreshToken, true)
    }

    override suspend fun validateToken(token: String) {
        preferenceStore.putString(ACCESS_TOKEN_KEY, token, true)
        authState.value = SessionType.UserSession
    }

    override fun saveTokens(accessToken: String?, refreshToken: String?) {
        siteState.value = SiteState.UnderMaintenance(accessToken, refreshToken)
    }

    override fun clearTokens() {
        preferenceStore.remove(ACCESS_TOKEN_KEY, true)
        preferenceStore.remove(REFRESH_TOKEN_KEY, true)
        preferenceStore.remove(PUSH_TOKEN_KEY, true)
    }

    override fun clearSession() {
        sessionRepository.clearUser()
    }

    /**
     * Changes only the state. The stored tokens stay, so a later start reports UserSession again
     * while an access token is present.
     */
    override fun logout() {
        authState.value = SessionType.GuestSession
    }

    /**
     * The stored values sit under these key strings, so renaming one leaves earlier values unread.
     */
    private companion object {
        const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
        const val REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY"
        const val PUSH_TOKEN_KEY = "PUSH_TOKEN_KEY"
    }
}
