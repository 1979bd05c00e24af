/*
 * Reads the stored session token synchronously and hands a null result back to callers unchanged.
 */
package app.profile.usecase

import app.profile.UserSessionRepository

class GetCurrentVersionUseCase(
    private val checkUpdateRepository: UserSessionRepository,
) {
    fun execute(): String? = checkUpdateRepository.getToken()
}
