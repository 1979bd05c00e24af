package banner.db

import app.banner.BannerEntity

/**
 * The `banners` table (BannerDaoImpl).
 */
interface BannerDao {
    fun getAll(): List<BannerEntity>

    fun deleteAll()

    fun insertAll(entities: List<BannerEntity>)

    /**
     * Replaces every stored banner with [banners]; the implementation runs it in one transaction.
     */
    fun upsertAll(banners: List<BannerEntity>) {
        deleteAll()
        insertAll(banners)
    }
}
