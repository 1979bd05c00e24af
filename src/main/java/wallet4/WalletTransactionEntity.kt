/*
 * Describes one wallet transaction as a kotlinx.serialization type, mapping JSON keys onto Kotlin
 * properties; the keys "type" and "schema" are renamed.
 */
package wallet4

import app.payment.model.CreditCardBrand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDateTime
import serializers.LocalDateTimeSerializer

/**
 * Every property except id and transactionType is nullable but has no default, so a decoder with
 * default Json settings still expects each key to be present.
 */
@Serializable
@SerialName("com.example.data.wallet.entities.WalletTransactionEntity")
data class WalletTransactionEntity(
    @SerialName("id") val id: Int,
    @SerialName("type") val transactionType: WalletTransactionType,
    @SerialName("amount") val amount: Double?,
    @SerialName("restAmount") val restAmount: Double?,
    @SerialName("createdAt") @Serializable(with = LocalDateTimeSerializer::class) val createdAt: LocalDateTime?,
    @SerialName("expireAt") @Serializable(with = LocalDateTimeSerializer::class) val expireAt: LocalDateTime?,
    @SerialName("schema") val cardSchema: CreditCardBrand?,
    @SerialName("isMada") val isMada: Boolean?
)
