package mapper

import app.mapping2.toShowtime
import app.lannotix.InitializeAddLannoTixCreditCardResponse
import payment.InitializeAddLannoTixCreditCard

/**
 * Only lannoTixParams is carried over, converted through toShowtime.
 */
fun InitializeAddLannoTixCreditCardResponse.toExperience() = InitializeAddLannoTixCreditCard(
    lannoTixParams = lannoTixParams.toShowtime()
)
