package responses

import app.payment.model.LannoTixParamsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * LannoTix parameters come under the JSON key "lannotix"; both fields are required.
 */
@Serializable
@SerialName("com.selmeto.data.payment.responses.InitializeAddCreditCardResponse")
data class InitializeAddCreditCardResponse(
    val checkId: String,
    @SerialName("lannotix") val lannoTixParams: LannoTixParamsEntity
)
