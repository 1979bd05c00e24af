/*
 * Passes the params' notificationId to the listing API's deleteById and returns its result.
 */
package app.notification3

import app.listing.ListingApi

class MarkNotificationAsReadUseCase(private val repository: ListingApi){
    suspend operator fun invoke(params: MarkNotificationAsReadUseCaseParams) =
        repository.deleteById(params.notificationId)
}
