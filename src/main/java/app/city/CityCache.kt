package app.city

import cinema2.CinemaEntity

/**
 * Cache for [CinemaEntity] records.
 */
interface CityCache {

    /**
     * Called to save [list] of cities into cache. Usually preceded by a call
     * to [clear] to get rid of old and outdated items first.
     */
    fun saveAll(list: List<CinemaEntity>)

    /**
     * Called to add more items into cache thus inserting more data to the already
     * existing records.
     */
    fun addAll(list: List<CinemaEntity>)

    /**
     * Called to remove every saved item or record.
     */
    fun clear()

    /**
     * Returns the cached items for [cityId].
     */
    fun getCities(cityId: Int?): List<CinemaEntity>?

    object CityCacheHelper {

        /**
         * Clears [cache] and saves [list] into it when it is not null.
         */
        @JvmStatic
        fun replaceAll(cache: CityCache, list: List<CinemaEntity>?) {
            // The cache is cleared even when list is null, so a null list leaves it empty rather
            // than keeping the old records.
            cache.clear()

            list?.let {
                cache.saveAll(list)
            }
        }
    }
}
