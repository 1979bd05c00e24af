package app.pagination

/**
 * One page of a paged list: its items, its page number (from 1) and whether it is the last one.
 */
data class Page<T>(
    val items: List<T>,
    val page: Int,
    val isLastPage: Boolean
)
