/*
 * Submission status, where only Loading puts the confirm button into its loading state.
 */
package app.changeemail.newemail

sealed class SubmitState {
    object Idle : SubmitState()
    object Loading : SubmitState()
}
