/*
 * Serializable kinds of banner target, each bound by @SerialName to an upper-case wire name such
 * as FILM or OFFER.
 */
package app.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.banner.entities.BannerableTypeEntity")
enum class BannerableType {
    @SerialName("FILM")
    Film,

    @SerialName("EXTERNAL_LINK")
    ExternalLink,

    @SerialName("WITHOUT_LINK")
    BannerWithoutLink,

    @SerialName("OFFER")
    Offer;
}
