/*
 * Cancels a notification by id and relays each cancel result to the collector. After a success for
 * an unread notification, it collects the summary flow to completion, discarding its values,
 * before taking the next result.
 */
package app.notification3

import app.listing.ListingApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class DeleteNotificationUseCase(private val repository: ListingApi) {
    operator fun invoke(params: DeleteNotificationUseCaseParams): Flow<Resource<Unit>> {
        val results = repository.cancelById(params.id)
        return flow {
            results.collect { result ->
                emit(result)
                if (result.isSuccess() && !params.isRead) {
                    repository.observeSummary().collect()
                }
            }
        }
    }
}
