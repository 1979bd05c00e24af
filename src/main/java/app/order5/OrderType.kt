package app.order5

/**
 * Where the order details screen was opened from; it decides which actions the screen offers.
 */
enum class OrderType {
    UpcomingOrder,
    HistoryOrder,
    CheckoutOrder,
    GuestUserOrder
}
