/*
 * Pulls the banners list out of a GetBannersResponse unchanged.
 */
package banner

import app.banner.BannerEntity
import muvi.banner.GetBannersResponse

object BannerListExtractor : (GetBannersResponse) -> List<BannerEntity> {
  override fun invoke(response: GetBannersResponse) = response.banners
}
