/*
 * Reports whether an order can be cancelled, an optional decline reason and an expiry time, all of
 * which are nullable.
 */
package booking.entities

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * LocalDateTimeSerializer converts expireAt because kotlinx.serialization has no built-in
 * serializer for java.time.LocalDateTime.
 */
@Serializable
@SerialName("com.selmeto.data.booking.entities.OrderCancellationStatusEntity")
data class OrderCancellationStatus(
    @SerialName("reason") val reason: OrderCancellationDeclineReasonEntity?,
    @SerialName("canCancel") val canCancel: Boolean?,
    @SerialName("expireAt") @Serializable(with = LocalDateTimeSerializer::class) val expireAt: LocalDateTime?,
)
