/*
 * Returns the session repository's user observation without suspending, passing it straight
 * through.
 */
package app.profile.usecase

import app.profile.UserSessionRepository

class CheckUpdateUseCase(
    private val checkUpdateRepository: UserSessionRepository,
) {
    fun execute() = checkUpdateRepository.observeUser()
}
