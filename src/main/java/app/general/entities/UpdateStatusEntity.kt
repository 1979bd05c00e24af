/*
 * Maps three update status strings in JSON to enum constants.
 */
package app.general.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, any other string fails to decode.
 */
@Serializable
enum class UpdateStatusEntity {

    @SerialName("OPTIONAL_UPDATE")
    OptionalUpdate,

    @SerialName("FORCE_UPDATE")
    ForceUpdate,

    @SerialName("NO_UPDATE")
    NoUpdate,
}
