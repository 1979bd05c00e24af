/*
 * Builds a VerifyOfferResponse by copying referenceId and unipalSessionId from the entity
 * unchanged.
 */
package app.mapping

import offer.VerifyOfferResponse
import data.offers.entities.VerifyOfferResponseEntity

fun VerifyOfferResponseEntity.toPrice(): VerifyOfferResponse = VerifyOfferResponse(
    referenceId = referenceId,
    unipalSessionId = unipalSessionId
)
