/*
 * Holds the two identifiers in an offer-verification response for kotlinx.serialization, and
 * either may be null.
 */
package data.offers.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.offers.entities.VerifyOfferResponseEntity")
data class VerifyOfferResponseEntity(
    val referenceId: String?,
    val unipalSessionId: String?,
) {
    companion object
}
