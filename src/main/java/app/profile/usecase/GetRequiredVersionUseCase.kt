package app.profile.usecase

import app.profile.CheckUpdateRepository

class GetRequiredVersionUseCase(
    private val checkUpdateRepository: CheckUpdateRepository,
) {
    /**
     * Returns the value of checkUpdateRepository.getLastSyncedAt().
     */
    suspend fun execute(): Int = checkUpdateRepository.getLastSyncedAt()
}
