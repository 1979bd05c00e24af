/*
 * Exposes the unread notification summary only for a signed-in user.
 */
package app.notification3

import app.auth.api.AuthRepository
import app.listing.ListingApi
import app.notification2.UnReadNotificationCount
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetUnReadNotificationCountUseCase(
    private val repository: ListingApi,
    private val userRepository: AuthRepository
){
    operator fun invoke(): Flow<Resource<UnReadNotificationCount?>> =
        if (!userRepository.getAccessToken().isNullOrEmpty())
            repository.observeSummary()
        else flow {  }

}
