/*
 * Persists the user and the preferred city as JSON strings in PreferenceStore and mirrors each in
 * a MutableStateFlow, so observers see saves at once. The user flow is seeded from storage at
 * construction. The city flow stays null until getCity, observeCity or saveCity runs, and saving a
 * user that has a city also updates the city.
 */
package session

import app.network.PreferenceStore
import app.user.UserEntity
import city.CityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SessionRepositoryImpl(
    private val sharedPreferencesManager: PreferenceStore
) : SessionRepository, KoinComponent {

    /**
     * Must stay declared above userState, because loadUser runs during construction and reads this
     * delegate, which would not yet be initialised if declared later.
     */
    private val serialization: Json by inject()

    private val userState = MutableStateFlow(loadUser())

    private val cityState = MutableStateFlow<CityEntity?>(null)

    // A stored user that cannot be decoded is treated as absent.
    private fun loadUser(): UserEntity? {
        return sharedPreferencesManager.getString("USER_KEY")?.let {
            try {
                serialization.decodeFromString<UserEntity>(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun observeUser(): Flow<UserEntity?> {
        return userState
    }

    // Reloads the stored city so observers start from the persisted value.
    override suspend fun observeCity(): Flow<CityEntity?> {
        getCity()
        return cityState
    }

    override suspend fun saveUser(userEntity: UserEntity) {
        val data = serialization.encodeToString(userEntity)
        sharedPreferencesManager.putString("USER_KEY", data)
        userState.value = userEntity
        if (userEntity.preferredCity != null) {
            saveCity(userEntity.preferredCity)
        }
    }

    override suspend fun getUser(): UserEntity? {
        // Decodes from storage on each call and does not touch userState.
        return loadUser()
    }

    override fun clearUser() {
        sharedPreferencesManager.remove("USER_KEY")
        // Only the user key is removed; PREFERRED_CITY_KEY and cityState keep their values.
        userState.value = null
    }

    override fun getCity(): CityEntity? {
        val city = sharedPreferencesManager.getString("PREFERRED_CITY_KEY")?.let {
            // There is no try here, unlike loadUser, so malformed stored JSON throws out of
            // getCity and observeCity.
            serialization.decodeFromString<CityEntity>(it)
        }
        cityState.value = city
        return city
    }

    override suspend fun saveCity(city: CityEntity) {
        sharedPreferencesManager.putString(
            key = "PREFERRED_CITY_KEY",
            value = serialization.encodeToString(city)
        )
        cityState.value = city
    }
}
