package app.profile.usecase

import app.profile.UserProfileReader

class ObserveUpdateInfoUseCase(
    private val repository: UserProfileReader,
) {
    /**
     * Non-suspending, so it returns the result of repository.observeSelectedCity() directly.
     */
    fun execute() = repository.observeSelectedCity()
}
