package user.usecases

/**
 * The code sent to the current email before it can be changed.
 */
data class ChangeEmailCodeRequest(val code: String)
