/*
 * A banner with an image, an optional target id and a link.
 */
package banner2

data class Banner(
    val id: Int,
    val image: String?,
    val bannerableId: String?,
    val bannerableType: BannerableType,
    val url: String?
)
