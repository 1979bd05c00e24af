/*
 * Holds whether an order can be cancelled, why not, and when; every field may be null.
 */
package app.booking3

import java.time.LocalDateTime

data class OrderCancellationStatus(
    val reason: CancellationBlockReason?,
    val canCancel: Boolean?,
    val expireAt: LocalDateTime?
)
