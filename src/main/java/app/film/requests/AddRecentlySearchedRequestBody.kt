/*
 * Serialized request body naming one searched item by id and type.
 */
package app.film.requests

import film.entities.FinderSearchTypeEntity
import kotlinx.serialization.Serializable

@Serializable
data class AddRecentlySearchedRequestBody(
    val searchableId: Int,
    val searchableType: FinderSearchTypeEntity
)
