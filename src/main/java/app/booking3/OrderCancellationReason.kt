/*
 * Holds one cancellation reason as a non-null integer id and title.
 */
package app.booking3

data class OrderCancellationReason(
    val id: Int,
    val title: String
)
