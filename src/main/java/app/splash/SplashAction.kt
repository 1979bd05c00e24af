/*
 * One-off navigation events the splash screen reacts to: home or onboarding.
 */
package app.splash

import com.selmeto.commonui.core.utils.UiEvent

sealed class SplashAction : UiEvent() {
    object ProceedToHome : SplashAction()
    object ProceedToOnboarding : SplashAction()
}
