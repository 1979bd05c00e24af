/*
 * Holds general settings decoded from JSON with kotlinx.serialization: an OTP countdown, section
 * descriptions, top-up limits, about-page images and content, and kiosk values. Each property
 * reads the JSON key named in its @SerialName, so renaming a Kotlin property leaves the wire
 * format unchanged.
 */
package app.general.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present. Only
 * OTPCountDown must also be non-null. The autoRestart key fills kioskOrderDetailsTimeout.
 */
@Serializable
data class GeneralSettingsEntity(
    @SerialName("OTPCountDown")
    val otpCountDown: Int,
    @SerialName("experienceDescription")
    val experienceDescription: String?,
    @SerialName("voucherRedemptionDescription")
    val voucherRedemptionDescription: String?,
    @SerialName("foodMenuDescription")
    val foodMenuDescription: String?,
    @SerialName("offerDescription")
    val offerDescription: String?,
    @SerialName("contactUsDescription")
    val contactUsDescription: String?,
    @SerialName("maxAmountTopUp")
    val topUpMaxAmount: Int?,
    @SerialName("minAmountTopUp")
    val topUpMinAmount: Int?,
    @SerialName("aboutTopUpImageUrl")
    val aboutTopUpImageUrl: String?,
    @SerialName("aboutTopUpContent")
    val aboutTopUpContent: String?,
    @SerialName("aboutEWalletImageUrl")
    val aboutEWalletImageUrl: String?,
    @SerialName("aboutEWalletContent")
    val aboutEWalletContent: String?,
    @SerialName("aboutCashbackImageUrl")
    val aboutCashbackImageUrl: String?,
    @SerialName("aboutCashbackContent")
    val aboutCashbackContent: String?,
    @SerialName("minutesCountBeforeCancelFilm")
    val minutesCountBeforeCancelFilm: Int?,
    @SerialName("autoRestart")
    val kioskOrderDetailsTimeout: Int?,
    @SerialName("versionTtl")
    val versionTtl: Int?,
    @SerialName("kioskBannerImageUrl")
    val kioskBannerImageUrl: String?,
)
