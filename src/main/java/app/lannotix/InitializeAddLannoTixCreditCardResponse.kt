package app.lannotix

import app.payment.model.LannoTixParamsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without "lannotix": the field is non-null with no default.
 */
@Serializable
data class InitializeAddLannoTixCreditCardResponse(
    @SerialName("lannotix")
    val lannoTixParams: LannoTixParamsEntity,
)
