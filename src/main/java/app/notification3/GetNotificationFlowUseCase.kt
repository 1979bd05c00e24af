/*
 * Returns whatever the listing API's fetchSummary produces, with no changes.
 */
package app.notification3

import app.listing.ListingApi

class GetNotificationFlowUseCase(
    private val repository: ListingApi
){
    suspend operator fun invoke() = repository.fetchSummary()

}
