/*
 * Screen state: idle, or loading tagged with an integer index.
 */
package app.notificationcenter

sealed class ViewState {
    object IdleState: ViewState()
    data class Loading(val index: Int): ViewState()
}
