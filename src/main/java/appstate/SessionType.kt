/*
 * Three session kinds: guest, user and expired, in that order.
 */
package appstate

enum class SessionType {
    GuestSession, UserSession, ExpiredSession
}
