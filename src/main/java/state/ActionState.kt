/*
 * An action is idle, running, succeeded or failed, each a singleton object.
 */
package state

sealed class ActionState {
    object ActionIdle : ActionState()
    object ActionRunning : ActionState()
    object ActionSucceeded : ActionState()
    object ActionFailed : ActionState()
}
