package app.profile.usecase

import app.profile.UserProfileRepository

class GetUpdateMessageUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Returns the value of repository.getLanguage().
     */
    suspend fun execute(): String = repository.getLanguage()
}
