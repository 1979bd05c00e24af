/*
 * Maps each login next step to the onboarding step of the same name, and the when without an else
 * branch forces an update whenever a step is added.
 */
package app.user.mapper

import app.user.LoginNextStep
import app.user.model.OnboardingStep

fun LoginNextStep.toPageType(): OnboardingStep = when (this) {
    LoginNextStep.Home -> OnboardingStep.Home
    LoginNextStep.CompleteProfile -> OnboardingStep.CompleteProfile
    LoginNextStep.OldUser -> OnboardingStep.OldUser
}
