package app.profile.usecase

import app.profile.UserProfileRepository

class GetMinVersionUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Returns the value of repository.getUserId().
     */
    suspend fun execute(): Int = repository.getUserId()
}
