/*
 * Serializable banner record: an integer id plus an optional image, link type, linked item id and
 * URL, each of which may be null.
 */
package app.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.banner.entities.BannerEntity")
data class BannerEntity(
    val id: Int,
    val image: String?,
    val bannerableType: BannerableType?,
    val bannerableId: String?,
    val url: String?,
)
