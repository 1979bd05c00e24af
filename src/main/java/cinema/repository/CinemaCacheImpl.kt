/*
 * Backs CinemaCache with a CityCache DAO. It reads cinemas by city id and stores them with addAll.
 */
package cinema.repository

import app.city.CityCache
import cinema2.CinemaEntity

/**
 * Implementation of [CinemaCache].
 */
class CinemaCacheImpl(
    private val cinemasDao: CityCache,
) : CinemaCache {
    /**
     * @see CinemaCache.getCinemas
     */
    override suspend fun getCinemas(
        cityId: Int,
    ): List<CinemaEntity> {
        // A null result from getCities becomes an empty list, so callers never receive null.
        return cinemasDao.getCities(cityId) ?: emptyList()
    }

    /**
     * @see CinemaCache.saveCinemas
     */
    override suspend fun saveCinemas(
        cinemas: List<CinemaEntity>,
    ) {
        cinemasDao.addAll(cinemas)
    }
}
