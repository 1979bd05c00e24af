/*
 * Tests SessionManager and AuthRepositoryImpl with in-memory fakes: a preference store and a
 * session repository whose user lives in a state flow. A remote API proxy fails any call, so the
 * tests also show that none of these paths touches the network. The tests cover the session type
 * after saving, restarting, clearing and logging out, which getter returns each stored value, and
 * the site state.
 */
package app.session

import app.network.PreferenceStore
import app.user.UserEntity
import appstate.SessionType
import appstate.SiteState
import auth.AuthRepositoryImpl
import city.CityEntity
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import session.AuthApi
import session.SessionRepository

class SessionStoreTest {

    /** Keys are kept per store (plain or encrypted), as SharedPreferencesStore does. */
    class MemoryPreferenceStore : PreferenceStore {
        /**
         * Keyed by key and encrypted flag together, so the same key in the plain and encrypted
         * stores gives two separate entries; the first test checks the flag part of these keys.
         */
        val values = mutableMapOf<Pair<String, Boolean>, String>()
        override fun putString(key: String, value: String, encrypted: Boolean) { values[key to encrypted] = value }
        override fun remove(key: String, encrypted: Boolean) { values.remove(key to encrypted) }
        override fun getString(key: String, isEncrypted: Boolean): String? = values[key to isEncrypted]
    }

    class MemorySessionRepository : SessionRepository {
        val user = MutableStateFlow<UserEntity?>(null)
        override suspend fun getUser(): UserEntity? = user.value
        override fun getCity(): CityEntity? = null
        override suspend fun observeUser(): Flow<UserEntity?> = user
        /**
         * Each call returns a new flow holding null, and saveCity does nothing, so no city is ever
         * stored.
         */
        override suspend fun observeCity(): Flow<CityEntity?> = MutableStateFlow(null)
        override suspend fun saveUser(userEntity: UserEntity) { user.value = userEntity }
        override fun clearUser() { user.value = null }
        override suspend fun saveCity(city: CityEntity) = Unit
    }

    /**
     * A dynamic proxy for AuthApi whose every method throws, so any remote call fails the test.
     */
    private val unusedRemote = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, _, _ ->
        error("no remote call expected")
    } as AuthApi

    private val preferences = MemoryPreferenceStore()
    private val users = MemorySessionRepository()
    private val store = SessionManager(preferences, users)
    private val session = AuthRepositoryImpl(store, unusedRemote)

    @Test
    fun aStoredAccessTokenStartsAUserSessionAndSurvivesARestart() = runBlocking {
        // With nothing saved yet, the started store reports a GuestSession and no token.
        store.start()
        assertEquals(SessionType.GuestSession, session.observeAuthState().value)
        assertNull(session.getToken())

        session.validateToken("access-1")
        assertEquals(SessionType.UserSession, session.observeAuthState().value)
        assertEquals("access-1", session.getToken())
        assertTrue("tokens go to the encrypted store", preferences.values.keys.all { it.second })

        // A second SessionManager over the same preferences reports UserSession once started, so
        // the state is rebuilt from the stored values.
        val restarted = SessionManager(preferences, users).apply { start() }
        assertEquals(SessionType.UserSession, restarted.observeAuthState().value)
    }

    @Test
    fun refreshAndPushTokensAreKeptApart() = runBlocking {
        session.validateToken("access-1")
        session.refreshAccessToken("refresh-1")
        session.updateToken("push-1")

        // Each setter's value comes back from a different getter: refreshAccessToken's from
        // getDeviceId and updateToken's from getRefreshToken, while the access token stays the
        // same.
        assertEquals("access-1", session.getToken())
        assertEquals("refresh-1", session.getDeviceId())
        assertEquals("push-1", session.getRefreshToken())
    }

    @Test
    fun clearingLocalDataExpiresTheSession() = runBlocking {
        session.validateToken("access-1")
        session.refreshAccessToken("refresh-1")
        users.saveUser(UserEntity(id = 7))

        // Unlike the logout path, this ends in ExpiredSession and also empties the user
        // repository.
        session.clearLocalData()

        assertEquals(SessionType.ExpiredSession, session.observeAuthState().value)
        assertNull(session.getToken())
        assertNull(session.getDeviceId())
        assertNull(users.getUser())
    }

    @Test
    fun logoutReturnsToAGuestSessionWithoutTokens() = runBlocking {
        session.validateToken("access-1")
        session.logout()
        session.clearTokens()
        session.clearSession()
        assertEquals(SessionType.GuestSession, session.observeAuthState().value)
        assertNull(session.getToken())
    }

    @Test
    fun maintenanceInfoPutsTheSiteUnderMaintenance() {
        assertEquals(SiteState.Operational, session.observeUser().value)
        // saveTokens with a title and a message switches the site state read from observeUser to
        // UnderMaintenance, which carries both strings.
        session.saveTokens("Back soon", "We are updating the app")
        assertEquals(SiteState.UnderMaintenance("Back soon", "We are updating the app"), session.observeUser().value)
    }
}
