package app.verifyemail

import app.user.model.User

/**
 * Arguments for the verify-email view model: the profile being completed and the uploaded or
 * chosen avatar URL, if any.
 */
data class VerifyEmailCompleteProfileViewModelArgs(
    val user: User,
    val profileImageUrl: String?,
)
