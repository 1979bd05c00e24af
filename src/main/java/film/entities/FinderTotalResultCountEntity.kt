/*
 * Serializable wrapper for a total result count, decoding to 0 when the key is absent.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FinderTotalResultCountEntity")
data class FinderTotalResultCountEntity(
    val totalResultCount: Int = 0
)
