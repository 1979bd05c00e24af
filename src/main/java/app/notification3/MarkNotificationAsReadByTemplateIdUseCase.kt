/*
 * Forwards the given id to the listing API's removeById and returns its result.
 */
package app.notification3

import app.listing.ListingApi

class MarkNotificationAsReadByTemplateIdUseCase(private val repository: ListingApi){
    suspend operator fun invoke(params: MarkNotificationAsReadByTemplateIdUseCaseParams) =
        repository.removeById(params.id)
}
