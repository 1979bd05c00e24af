package cinema.repository

import cinema2.CinemaEntity

/**
 * Defines a cache for [CinemaEntity].
 */
interface CinemaCache {
    /**
     * Fetches the list of [CinemaEntity] objects for a given [cityId] from the cache.
     *
     * @param cityId The [cityId] of the cinemas to fetch.
     *
     * @return The list of [CinemaEntity] objects.
     */
    suspend fun getCinemas(
        cityId: Int,
    ): List<CinemaEntity>

    /**
     * Adds several [CinemaEntity] objects to the cache.
     *
     * @param cinemas The [CinemaEntity] objects to add.
     */
    suspend fun saveCinemas(
        cinemas: List<CinemaEntity>,
    )
}
