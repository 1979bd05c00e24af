/*
 * Two-state flag telling whether a load is in progress or idle.
 */
package app.wallet.viewmodel

sealed class LoadState {
    object Loading : LoadState()
    object Idle : LoadState()
}
