package session2

import appstate.SessionType
import appstate.SiteState
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages authentication and user session state.
 */
interface SessionManager {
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
     * Retrieves the push token last uploaded to the backend, or null if none was.
     */
    fun getRefreshToken(): String?

    /**
     * Retrieves the currently stored access token, or null for a guest.
     */
    fun getToken(): String?

    /**
     * Clears cached user-related local data and marks the session expired.
     */
    fun clearLocalData()

    /**
     * Returns the stored refresh token, or null if there is none.
     */
    fun getDeviceId(): String?

    /**
     * Stores the push token that was uploaded to the backend.
     *
     * @param token Push token to remember.
     */
    suspend fun updateToken(token: String)

    /**
     * Stores the refresh token.
     *
     * @param refreshToken The refresh token used later to get a new access token.
     */
    suspend fun refreshAccessToken(refreshToken: String)

    /**
     * Stores the access token, which starts a user session.
     */
    suspend fun validateToken(token: String)

    /**
     * Puts the site under maintenance with the title and description the server sent. It is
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
