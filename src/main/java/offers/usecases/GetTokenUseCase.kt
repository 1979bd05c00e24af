/*
 * Suspends to read the last name from UserProfileReader, which may be null.
 */
package offers.usecases

import app.profile.UserProfileReader

class GetTokenUseCase(
    private val repository: UserProfileReader
) {

    suspend operator fun invoke(): String? =
        repository.getLastName()

}
