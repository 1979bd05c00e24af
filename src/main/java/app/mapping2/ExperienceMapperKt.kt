package app.mapping2

import payment6.InitializeAddCreditCard
import responses.InitializeAddCreditCardResponse

/**
 * Nested LannoTix params go through toShowtime, so changes there show up here too.
 */
internal fun InitializeAddCreditCardResponse.toExperience(): InitializeAddCreditCard =
    InitializeAddCreditCard(
        checkId = checkId,
        lannoTixParams = lannoTixParams.toShowtime(),
    )
