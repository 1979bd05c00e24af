package completeprofile

import app.user.model.User

/**
 * Arguments for the complete-profile view model; user may be null.
 */
data class CompleteProfileViewModelArgs(
    val user: User?,
)
