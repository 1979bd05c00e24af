/*
 * Suspends to fetch the preferred city id from the profile reader, which may be null.
 */
package app.profile.usecase

import app.profile.UserProfileReader

class GetLatestVersionUseCase(
    private val repository: UserProfileReader,
) {
    suspend fun execute(): Int? = repository.getPreferredCityId()
}
