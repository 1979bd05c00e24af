package booking.anothermethod

/**
 * Holds four singleton payment states; since they are objects, checking equality compares
 * identity.
 */
sealed class PaymentUiState {
    object Idle : PaymentUiState()
    object Loading : PaymentUiState()
    object Success : PaymentUiState()
    object Failure : PaymentUiState()
}
