/*
 * Login result holding the user, both tokens, an optional email and the next onboarding step.
 */
package app.user.model

data class LoginVerifyOtpResponse(
    val user: User,
    val next: OnboardingStep,
    val token: String,
    val refreshToken: String,
    val email: String?
)
