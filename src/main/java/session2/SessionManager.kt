package session2

import appstate.SessionType
import appstate.SiteState
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages authentication and user session state.
 */
interface SessionManager {
    /**
     * Sets the starting auth state from the stored token; MainActivity calls it once the push SDK is
     * set up.
     */
    fun start()

    /**
     * Observes the current user authentication status.
     *
     * @return [StateFlow] emitting [SessionType]
     */
    fun observeAuthState(): StateFlow<SessionType>

    /**
     * Observes the current [SiteState].
     *
     * @return [StateFlow] emitting the user's site state.
     */
    fun observeUser(): StateFlow<SiteState>

    /**
     * Retrieves the stored refresh token.
     */
    fun getRefreshToken(): String?

    /**
     * Retrieves the currently stored access token.
     */
    fun getToken(): String?

    /**
     * Clears cached user-related local data.
     */
    fun clearLocalData()

    /**
     * Returns the device identifier.
     */
    fun getDeviceId(): String?

    /**
     * Updates the access token.
     *
     * @param token Access token to set in the session.
     */
    suspend fun updateToken(token: String)

    /**
     * Refreshes the access token using a refresh token.
     *
     * @param refreshToken The refresh token to be used for refreshing the access token.
     */
    suspend fun refreshAccessToken(refreshToken: String)

    /**
     * Takes the token explicitly rather than reading the stored one.
     */
    suspend fun validateToken(token: String)

    /**
     * Sets both tokens in one call, unlike updateToken, which sets only the access token. It is
     * not suspending, so it can be called outside a coroutine.
     */
    fun saveTokens(accessToken: String?, refreshToken: String?)

    /**
     * Clears stored authentication tokens.
     */
    fun clearTokens()

    /**
     * Clears the entire session.
     */
    fun clearSession()
    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun logout()
}
