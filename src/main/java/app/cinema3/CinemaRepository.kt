/*
 * Declares cinema lookups by id and by city, each streamed as a Flow of Resource-wrapped results.
 */
package app.cinema3

import app.pagination.Resource
import cinema.Cinema
import kotlinx.coroutines.flow.Flow

interface CinemaRepository {

    fun getCinema(id: Int): Flow<Resource<Cinema>>

    fun getCinemasByCity(cityId: Int): Flow<Resource<List<Cinema>>>

}
