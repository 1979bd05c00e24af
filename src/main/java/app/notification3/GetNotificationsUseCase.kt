/*
 * Returns the listing API's page flow for the requested page, unchanged.
 */
package app.notification3

import app.listing.ListingApi

class GetNotificationsUseCase(
    private val repository: ListingApi
) {
    operator fun invoke(params: GetNotificationsUseCaseParams) =
        repository.observePage(page = params.page)


}
