package app.entities

import kotlinx.serialization.Serializable

/**
 * Paging metadata the backend sends with every paged list.
 */
@Serializable
data class PaginationEntity(
    val page: Int,
    val nextPage: Int? = null,
    val lastPage: Int,
    val total: Int
)
