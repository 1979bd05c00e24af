/*
 * Declares the store for the signed-in user and the preferred city, with one-off reads, observable
 * flows, saves and clearing of the user.
 */
package session

import app.user.UserEntity
import city.CityEntity
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    suspend fun getUser(): UserEntity?

    fun getCity(): CityEntity?

    suspend fun observeUser(): Flow<UserEntity?>

    suspend fun observeCity(): Flow<CityEntity?>

    suspend fun saveUser(userEntity: UserEntity)

    fun clearUser()

    suspend fun saveCity(city: CityEntity)
}
