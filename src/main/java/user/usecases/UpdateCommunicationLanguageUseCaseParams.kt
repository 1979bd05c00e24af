/*
 * Wraps a single integer user id, which ObserveUserStatusUseCase passes to getUserById.
 */
package user.usecases

data class UpdateCommunicationLanguageUseCaseParams(val id: Int)
