/*
 * Holds app-wide settings; otpCountDown is the only non-nullable field, so every other value,
 * including the nested WalletLearnMoreContent, may be absent.
 */
package settings2

data class GeneralSettings(
    val otpCountDown: Int,
    val experienceDescription: String?,
    val voucherRedemptionDescription: String?,
    val foodMenuDescription: String?,
    val offerDescription: String?,
    val topUpMaxAmount: Int?,
    val topUpMinAmount: Int?,
    val walletLearnMoreContent: WalletLearnMoreContent?,
    val minutesCountBeforeCancelFilm: Int?,
    val contactUsDescription: String?,
    val kioskOrderDetailsTimeout: Int?,
    val kioskBannerImageUrl: String?,
    val versionTtl: Int?
)
