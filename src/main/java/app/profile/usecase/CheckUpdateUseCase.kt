package app.profile.usecase

import app.profile.CheckUpdateRepository

class CheckUpdateUseCase(
    private val checkUpdateRepository: CheckUpdateRepository,
) {
    /**
     * Returns the repository settings call directly, with no caching here.
     */
    fun execute() = checkUpdateRepository.getSettings()
}
