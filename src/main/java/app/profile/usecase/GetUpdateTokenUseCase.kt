/*
 * Suspends to fetch the photo URL from the profile reader, which may be null.
 */
package app.profile.usecase

import app.profile.UserProfileReader

class GetUpdateTokenUseCase(
    private val repository: UserProfileReader,
) {
    suspend fun execute(): String? = repository.getPhotoUrl()
}
