/*
 * Maps each BannerEntity to a domain Banner through BannerModelMapper, keeping list order.
 */
package banner

import app.banner.BannerEntity
import banner.mappers.BannerModelMapper
import banner2.Banner

object BannerDomainMapper : (List<BannerEntity>) -> List<Banner> {
  override fun invoke(list: List<BannerEntity>) = list.map(BannerModelMapper::map)
}
