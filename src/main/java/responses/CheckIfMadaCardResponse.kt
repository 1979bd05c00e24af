/*
 * Serializable response with one required Boolean, isMada, read from the same-named JSON key.
 */
package responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.payment.responses.CheckIfMadaCardResponse")
data class CheckIfMadaCardResponse(
    val isMada: Boolean
)
