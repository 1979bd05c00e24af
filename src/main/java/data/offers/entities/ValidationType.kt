package data.offers.entities

import kotlinx.serialization.Serializable

/**
 * How an offer is validated as the backend sends it; toBenefitType maps it to the domain
 * offer.ValidationType.
 */
@Serializable
enum class ValidationType {
    BIN,
    UNIPAL,
    None
}
