/*
 * Suspends to fetch the user id from the profile reader, and null passes through.
 */
package app.profile.usecase

import app.profile.UserProfileReader

class GetMinVersionUseCase(
    private val repository: UserProfileReader,
) {
    suspend fun execute(): Int? = repository.getUserId()
}
