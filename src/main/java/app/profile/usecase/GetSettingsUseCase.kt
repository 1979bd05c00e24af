package app.profile.usecase

import app.profile.UserProfileReader
import settings2.WalletLearnMoreContent

class GetSettingsUseCase(
    private val repository: UserProfileReader,
) {
    /**
     * Returns the value of repository.getPreferredCity() as WalletLearnMoreContent.
     */
    suspend fun execute(): WalletLearnMoreContent? = repository.getPreferredCity()
}
