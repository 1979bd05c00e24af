package state

/**
 * A toggle is on, off, loading, or in an error with no details.
 */
sealed class ToggleState {
    object ToggleOn : ToggleState()
    object ToggleOff : ToggleState()
    object ToggleLoading : ToggleState()
    object ToggleError : ToggleState()
}
