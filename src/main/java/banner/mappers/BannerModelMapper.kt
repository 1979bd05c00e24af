package banner.mappers

import app.banner.BannerEntity
import banner2.Banner
import banner2.BannerableType

/**
 * Maps a stored or fetched banner to the domain model. A banner without a type opens nothing.
 */
object BannerModelMapper {
    fun map(entity: BannerEntity): Banner = Banner(
        id = entity.id,
        image = entity.image,
        bannerableId = entity.bannerableId,
        bannerableType = when (entity.bannerableType) {
            app.banner.BannerableType.Film -> BannerableType.Film
            app.banner.BannerableType.ExternalLink -> BannerableType.ExternalLink
            app.banner.BannerableType.BannerWithoutLink, null -> BannerableType.BannerWithoutLink
            app.banner.BannerableType.Offer -> BannerableType.Offer
        },
        url = entity.url
    )
}
