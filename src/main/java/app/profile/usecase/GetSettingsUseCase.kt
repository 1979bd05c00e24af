package app.profile.usecase

import app.profile.UserProfileRepository
import settings2.WalletLearnMoreContent

class GetSettingsUseCase(
    private val repository: UserProfileRepository,
) {
    /**
     * Returns the value of repository.getCountryDialCode() as WalletLearnMoreContent.
     */
    suspend fun execute(): WalletLearnMoreContent = repository.getCountryDialCode()
}
