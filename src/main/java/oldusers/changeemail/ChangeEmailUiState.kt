/*
 * Two screen states: idle, or waiting on the verification-code request.
 */
package oldusers.changeemail

internal sealed class ChangeEmailUiState {
    object IdleState : ChangeEmailUiState()
    object LoadingState : ChangeEmailUiState()
}
