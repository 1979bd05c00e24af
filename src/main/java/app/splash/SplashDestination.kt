/*
 * The same two targets as SplashAction, as plain values rather than UI events.
 */
package app.splash

sealed class SplashDestination {
    object ProceedToHome : SplashDestination()
    object ProceedToOnboarding : SplashDestination()
}
