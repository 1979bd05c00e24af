/*
 * Small setters that each write one value into a MutableState shared by the complete-profile
 * callbacks, so every composable reading it recomposes.
 */
package completeprofile

import androidx.compose.runtime.MutableState

// Setters for the screen state the complete-profile callbacks share.

internal fun setProfileSelection(state: MutableState<ProfileSelection?>, value: ProfileSelection) {
    state.value = value
}

internal fun setShowErrorDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setShowEmailError(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setEmailValid(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setEmailError(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Takes a non-null String, so unlike setEmailError it cannot reset the state to null.
 */
internal fun setEmailErrorDetails(state: MutableState<String?>, value: String) {
    state.value = value
}
