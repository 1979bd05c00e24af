/*
 * Converts a GeneralSettingsEntity into GeneralSettings, first bundling the six top-up, e-wallet
 * and cashback image and content fields into a WalletLearnMoreContent.
 */
package app.mapper2

import app.general.entities.GeneralSettingsEntity
import settings2.GeneralSettings
import settings2.WalletLearnMoreContent

fun GeneralSettingsEntity.toProfile(): GeneralSettings {
    val aboutWallet = WalletLearnMoreContent(
        aboutTopUpImageUrl,
        aboutTopUpContent,
        aboutEWalletImageUrl,
        aboutEWalletContent,
        aboutCashbackImageUrl,
        aboutCashbackContent
    )
    // Arguments are positional, so their order must match the GeneralSettings constructor;
    // swapping same-typed neighbours such as topUpMaxAmount and topUpMinAmount would still
    // compile.
    return GeneralSettings(
        otpCountDown,
        experienceDescription,
        voucherRedemptionDescription,
        foodMenuDescription,
        offerDescription,
        topUpMaxAmount,
        topUpMinAmount,
        aboutWallet,
        minutesCountBeforeCancelFilm,
        contactUsDescription,
        kioskOrderDetailsTimeout,
        kioskBannerImageUrl,
        versionTtl
    )
}
