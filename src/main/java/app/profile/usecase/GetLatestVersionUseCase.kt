package app.profile.usecase

import app.profile.UserProfileRepository

class GetLatestVersionUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Returns the value of repository.getPreferredCityId().
     */
    suspend fun execute(): Int = repository.getPreferredCityId()
}
