/*
 * Returns the first name from UserProfileReader, which may be null.
 */
package usecase

import app.profile.UserProfileReader

class GetSettingValueUseCase(private val repository: UserProfileReader) {
    suspend fun getSettingValue(): String? {
        return repository.getFirstName()
    }
}
