/*
 * Serializable enum of two category values, encoded by their constant names.
 */
package data.offers.entities

import kotlinx.serialization.Serializable

@Serializable
enum class OfferCategoryTypeEntity {
    STATIC,
    GENERAL,
}
