/*
 * Lists the three login screen states: loading, idle and success.
 */
package auth.login

sealed class OldUserLoginState {
    object Loading : OldUserLoginState()
    object Idle : OldUserLoginState()
    object Success : OldUserLoginState()
}
