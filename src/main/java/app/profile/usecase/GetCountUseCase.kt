package app.profile.usecase

import app.profile.UserProfileRepository

class GetCountUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Returns the value of repository.getCommunicationLanguageId().
     */
    suspend fun execute(): Int = repository.getCommunicationLanguageId()
}
