/*
 * Wraps an update status read from the JSON key status.
 */
package app.general.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfoEntity(
    @SerialName("status")
    val status: UpdateStatusEntity?,
)
