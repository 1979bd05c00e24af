/*
 * Implements SessionManager by passing each call, including the suspend token update, refresh and
 * validation, unchanged to AuthLocalDataSource and returning its result as is. Session type and
 * user state come from StateFlows owned by that source, so what observers see is whatever it
 * holds.
 */
package auth

import appstate.SessionType
import appstate.SiteState
import auth.datasource.AuthLocalDataSource
import kotlinx.coroutines.flow.StateFlow
import session.AuthApi
import session2.SessionManager

class AuthRepositoryImpl(
  private val localDataSource: AuthLocalDataSource,
  private val remoteDataSource: AuthApi,
): SessionManager {
  override fun logout() {
    localDataSource.logout()
  }

  override fun clearTokens() {
    localDataSource.clearTokens()
  }

  override fun clearSession() {
    localDataSource.clearSession()
  }

  /**
   * Either token may be null; this method passes both through and does nothing else with them.
   */
  override fun saveTokens(accessToken: String?, refreshToken: String?) {
    localDataSource.saveTokens(accessToken, refreshToken)
  }

  /**
   * A StateFlow always holds a value, so a new collector gets the current session type at once.
   */
  override fun observeAuthState(): StateFlow<SessionType> {
    return localDataSource.observeAuthState()
  }

  override fun observeUser(): StateFlow<SiteState> {
    return localDataSource.observeUser()
  }

  override fun getRefreshToken(): String? {
    return localDataSource.getRefreshToken()
  }

  override fun getToken(): String? {
    return localDataSource.getToken()
  }

  override fun clearLocalData() {
    localDataSource.clearLocalData()
  }

  override fun getDeviceId(): String? {
    return localDataSource.getDeviceId()
  }

  override suspend fun updateToken(token: String) {
    localDataSource.updateToken(token)
  }

  override suspend fun refreshAccessToken(refreshToken: String) {
    localDataSource.refreshAccessToken(refreshToken)
  }

  override suspend fun validateToken(token: String) {
    localDataSource.validateToken(token)
  }
}
