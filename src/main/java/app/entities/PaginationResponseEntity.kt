package app.entities

import kotlinx.serialization.Serializable

/**
 * A paged list as the backend returns it: the items of one page and the paging metadata.
 */
@Serializable
data class PaginationResponseEntity<T>(
    val data: List<T>,
    val pagination: PaginationEntity
)
