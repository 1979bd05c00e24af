package app.mapping

import app.entities.PaginationResponseEntity
import app.pagination.Page

/**
 * Maps each item of a paged response with [mapper]; the page number and last-page flag come from
 * the pagination metadata.
 */
fun <T, R> PaginationResponseEntity<T>.toPage(mapper: (T) -> R): Page<R> =
    Page(
        items = data.map(mapper),
        page = pagination.page,
        isLastPage = pagination.page >= pagination.lastPage
    )

object PageMapper {
    fun <T, R> toPage(response: PaginationResponseEntity<T>, mapper: (T) -> R): Page<R> =
        response.toPage(mapper)
}
