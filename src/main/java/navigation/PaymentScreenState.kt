package navigation

/**
 * A screen of the payment flow that UiEvent.NavigateToEvent names as its destination.
 */
sealed class PaymentScreenState
