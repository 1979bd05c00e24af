package app.profile.usecase

import app.profile.CheckUpdateRepository

class GetCurrentVersionUseCase(
    private val checkUpdateRepository: CheckUpdateRepository,
) {
    /**
     * Non-suspending, so it reads the app version synchronously from the repository.
     */
    fun execute(): String = checkUpdateRepository.getAppVersion()
}
