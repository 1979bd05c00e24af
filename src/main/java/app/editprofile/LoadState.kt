/*
 * Progress states for loading or saving the profile, starting at Idle.
 */
package app.editprofile

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Success : LoadState()
    object Error : LoadState()

}
