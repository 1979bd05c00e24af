/*
 * Load states of the share image; the share button is enabled only in Success.
 */
package app.booking.shareseats

sealed class ShareSeatsLoadState {
    object Success : ShareSeatsLoadState()
    object Loading : ShareSeatsLoadState()
}
