/*
 * Suspends on the profile reader so coroutine callers get a nullable string without touching the
 * repository directly.
 */
package app.profile.usecase

import app.profile.UserProfileReader

class GetUpdateMessageUseCase(
    private val repository: UserProfileReader,
) {
    /**
     * Returns the value of repository.getPhoneNumber().
     */
    suspend fun execute(): String? = repository.getPhoneNumber()
}
