/*
 * Reads the stored email through UserProfileReader. The result may be null.
 */
package usecase

import app.profile.UserProfileReader

class GetGeneralSettingUseCase(private val generalSettingsRepository: UserProfileReader) {

    suspend fun getGeneralSetting(): String? {
        return generalSettingsRepository.getEmail()
    }
}
