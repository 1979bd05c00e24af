/*
 * The steps that can follow login, carried in LoginVerifyOtpResponse.next.
 */
package app.user.model

enum class OnboardingStep {
    Home,
    CompleteProfile,
    OldUser
}
