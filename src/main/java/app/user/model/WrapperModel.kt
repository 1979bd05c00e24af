package app.user.model

/**
 * The user returned when an existing (legacy) user verifies their email.
 */
data class WrapperModel(
    val user: User
)
