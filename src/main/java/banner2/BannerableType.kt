/*
 * Lists the kinds of target a banner can point at.
 */
package banner2

enum class BannerableType {
    Film,
    ExternalLink,
    BannerWithoutLink,
    Offer
}
