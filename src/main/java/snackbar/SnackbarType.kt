package snackbar

/**
 * Serialized inside SnackbarMessage as part of the snackbar message string.
 */
enum class SnackbarType {
    Default,
    Error,
    Alert,
    Success,
    Notification
}
