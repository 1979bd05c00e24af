/*
 * Gives coroutine callers the session repository's user id, and a null result is returned
 * unchanged.
 */
package app.profile.usecase

import app.profile.UserSessionRepository

class GetRequiredVersionUseCase(
    private val checkUpdateRepository: UserSessionRepository,
) {
    /**
     * Returns the value of checkUpdateRepository.getUserId().
     */
    suspend fun execute(): Int? = checkUpdateRepository.getUserId()
}
