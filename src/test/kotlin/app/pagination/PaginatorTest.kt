/*
 * Tests Paginator against fake request functions. Each test builds a paginator whose request
 * records the page number and force flag and answers with a fixed flow of Resource values. The
 * tests then check the state published on the shared flow, the pages given to onSuccess and the
 * errors given to onError. The last test checks how a paged response entity maps to a Page.
 */
package app.pagination

import app.entities.PaginationEntity
import app.entities.PaginationResponseEntity
import app.mapping.toPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaginatorTest {

    private val state = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    private val received = mutableListOf<Page<String>>()
    private val errors = mutableListOf<Resource.Error<Page<String>>>()
    /**
     * Each request appends (page, force); the tests compare this list to see which pages were
     * asked for and whether a refresh was forced.
     */
    private val requested = mutableListOf<Pair<Int, Boolean>>()

    private fun paginator(respond: (Int) -> Flow<Resource<Page<String>>>) = Paginator(
        paginationStateFlow = state,
        onSuccess = { received += it },
        onError = { errors += it },
        request = { page, force -> requested += page to force; respond(page) }
    )

    private fun page(number: Int, last: Boolean) =
        Page(items = listOf("item $number"), page = number, isLastPage = last)

    @Test
    fun pagesAdvanceUntilTheLastPageThenStop() = runTest {
        val paginator = paginator { n -> flowOf(Resource.Loading(), Resource.Success(200, page(n, last = n == 2))) }

        paginator.loadPage()
        assertEquals(PaginatorState.Idle, state.value)
        paginator.loadPage()
        assertEquals(PaginatorState.Exhausted, state.value)
        // The state is Exhausted now, so this call must not reach request, and requested stays
        // [(1,false),(2,false)].
        paginator.loadPage()

        assertEquals(listOf(1 to false, 2 to false), requested)
        assertEquals(listOf("item 1", "item 2"), received.flatMap { it.items })
    }

    @Test
    fun loadingStateIsPublishedWhileARequestRuns() = runTest {
        val seen = mutableListOf<PaginatorState>()
        val paginator = Paginator<String>(
            paginationStateFlow = state,
            onSuccess = {},
            onError = {},
            request = { _, _ ->
                kotlinx.coroutines.flow.flow {
                    emit(Resource.Loading())
                    // Reads the state between the Loading and Success emissions, so it sees what
                    // Paginator published for Loading.
                    seen += state.value
                    emit(Resource.Success(data = page(1, last = false)))
                }
            }
        )
        paginator.loadPage()
        assertEquals(listOf<PaginatorState>(PaginatorState.Loading), seen)
    }

    @Test
    fun anErrorKeepsThePageSoTheNextLoadRetriesIt() = runTest {
        var fail = true
        val paginator = paginator { n ->
            if (fail) flowOf(Resource.Error(500, 1, "down")) else flowOf(Resource.Success(data = page(n, last = false)))
        }

        paginator.loadPage()
        assertTrue(state.value is PaginatorState.Error<*>)
        assertEquals("down", errors.single().message)

        fail = false
        // The failed page was not counted: the retry requests page 1 again, and its success
        // returns the state to Idle.
        paginator.loadPage()
        assertEquals(listOf(1 to false, 1 to false), requested)
        assertEquals(PaginatorState.Idle, state.value)
    }

    @Test
    fun forceRefreshStartsAgainFromPageOne() = runTest {
        val paginator = paginator { n -> flowOf(Resource.Success(data = page(n, last = true))) }
        paginator.loadPage()
        // Page 1 was the last page, yet forceRefresh still requests page 1, this time with force
        // true, and delivers its result to onSuccess.
        paginator.forceRefresh()
        assertEquals(listOf(1 to false, 1 to true), requested)
        assertEquals(2, received.size)
    }

    @Test
    fun aPagedResponseMapsToAPageWithItsLastPageFlag() {
        val response = PaginationResponseEntity(
            data = listOf(1, 2),
            pagination = PaginationEntity(page = 2, nextPage = 3, lastPage = 3, total = 5)
        )
        // Page 2 of lastPage 3 is not last, while the copy with page 3 equals lastPage and is. The
        // mapper is applied to each item, e.g. 1 becomes "#1".
        val page = response.toPage { "#$it" }
        assertEquals(listOf("#1", "#2"), page.items)
        assertEquals(2, page.page)
        assertFalse(page.isLastPage)
        assertTrue(response.copy(pagination = response.pagination.copy(page = 3)).toPage { it }.isLastPage)
    }
}
