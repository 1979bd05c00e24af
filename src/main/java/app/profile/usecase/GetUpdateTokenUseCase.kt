package app.profile.usecase

import app.profile.UserProfileRepository

class GetUpdateTokenUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Suspends and returns the repository token as a String.
     */
    suspend fun execute(): String = repository.getToken()
}
