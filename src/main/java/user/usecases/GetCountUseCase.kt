/*
 * Suspending invoke returns the profile reader's getPreferredLanguageId result unchanged.
 */
package user.usecases

import app.profile.UserProfileReader

class GetCountUseCase(private val repository: UserProfileReader) {
    suspend operator fun invoke() = repository.getPreferredLanguageId()
}
