/*
 * Logout options holding one flag, withRemote, which defaults to true.
 */
package user.usecases

data class LogoutUseCaseParams(
    val withRemote: Boolean = true
)
