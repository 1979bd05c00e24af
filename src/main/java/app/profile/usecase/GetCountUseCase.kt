/*
 * Suspends to read the communication language id from the profile reader, which may be null.
 */
package app.profile.usecase

import app.profile.UserProfileReader

class GetCountUseCase(
    private val repository: UserProfileReader,
) {
    suspend fun execute(): Int? = repository.getCommunicationLanguageId()
}
