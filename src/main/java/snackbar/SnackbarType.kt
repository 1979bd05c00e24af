package snackbar

/**
 * Serialized inside BalanceState as part of the snackbar message string.
 */
internal enum class SnackbarType {
    Default,
    Error,
    Alert,
    Success,
    Notification
}
