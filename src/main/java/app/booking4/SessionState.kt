/*
 * Countdown states published by BookingViewModel: not started, running with seconds left, or
 * expired.
 */
package app.booking4

sealed class SessionState {
    object NotStarted : SessionState()
    data class InSession(val remainingSeconds: Long) : SessionState()
    object Expired : SessionState()
}
