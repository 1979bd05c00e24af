/*
 * Passes eight LannoTix parameter fields by name into payment6's LannoTixParams, signature
 * included, with no change or checks.
 */
package app.mapping2

import payment6.LannoTixParams
import app.payment.model.LannoTixParamsEntity

internal fun LannoTixParamsEntity.toShowtime(): LannoTixParams =
    LannoTixParams(
        serviceCommand = serviceCommand,
        accessCode = accessCode,
        merchantIdentifier = merchantIdentifier,
        merchantReference = merchantReference,
        currency = currency,
        language = language,
        returnUrl = returnUrl,
        signature = signature
    )
