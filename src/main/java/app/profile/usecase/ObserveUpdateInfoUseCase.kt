package app.profile.usecase

import app.profile.UserProfileRepository

class ObserveUpdateInfoUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Non-suspending, so it returns the result of repository.getCity() directly.
     */
    fun execute() = repository.getCity()
}
