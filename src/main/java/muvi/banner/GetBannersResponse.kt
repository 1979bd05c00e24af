/*
 * Reads a JSON object whose "banner" array fills the banners list.
 */
package muvi.banner

import app.banner.BannerEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetBannersResponse(
    @SerialName("banner")
    val banners: List<BannerEntity>
)
