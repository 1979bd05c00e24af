/*
 * Serializable search item that pairs a name with the kind and numeric id of what it refers to;
 * every field must be present when decoding.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FinderSearchItemDataEntity")
data class FinderSearchItemDataEntity(
    val name: String,
    val searchableType: FinderSearchTypeEntity,
    val searchableId: Int,
    val isDisabled: Boolean
)
