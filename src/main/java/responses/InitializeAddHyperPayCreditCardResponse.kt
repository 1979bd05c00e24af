package responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Carries only checkId, with no "lannotix" object; a missing checkId fails decoding.
 */
@Serializable
@SerialName("com.selmeto.data.payment.responses.InitializeAddHyperPayCreditCardResponse")
data class InitializeAddHyperPayCreditCardResponse(
    val checkId: String
)
