package app.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the app goes after the OTP is verified, as the backend tells it.
 */
@Serializable
enum class LoginNextStep {
    @SerialName("HOME")
    Home,

    @SerialName("COMPLETE_PROFILE")
    CompleteProfile,

    @SerialName("OLD_USER")
    OldUser
}
