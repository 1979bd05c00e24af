package app.user

import kotlinx.serialization.Serializable

/**
 * Where the app goes after the OTP is verified, as the backend tells it.
 */
@Serializable
enum class LoginNextStep {
    Home,
    CompleteProfile,
    OldUser
}
