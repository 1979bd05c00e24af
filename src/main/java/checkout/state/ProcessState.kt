/*
 * Tracks a process as idle, loading or failed, with no success state.
 */
package checkout.state

sealed class ProcessState {
    object Idle : ProcessState()
    object Loading : ProcessState()
    object Failure : ProcessState()
}
