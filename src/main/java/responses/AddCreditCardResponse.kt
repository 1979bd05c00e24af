/*
 * Serializable response holding the added card; its JSON key is "card", not the property name
 * cardEntity.
 */
package responses

import app.payment.model.CreditCardEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.payment.responses.AddCreditCardResponse")
data class AddCreditCardResponse(
    @SerialName("card") val cardEntity: CreditCardEntity
)
