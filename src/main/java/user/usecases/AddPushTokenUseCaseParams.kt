/*
 * Input for AddPushTokenUseCase; forceUpdate defaults to false, and setting it resends an
 * unchanged token.
 */
package user.usecases

data class AddPushTokenUseCaseParams(
    val forceUpdate: Boolean = false,
    val token: String
)
