package app.entities

import kotlinx.serialization.Serializable

/**
 * Payment status as the backend sends it for orders and top-ups.
 */
@Serializable
enum class PaymentStatus {
    Pending,
    Done,
    Expired,
    Cancelled
}
