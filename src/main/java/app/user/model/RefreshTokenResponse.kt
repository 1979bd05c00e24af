/*
 * Holds the two token strings returned from a token refresh.
 */
package app.user.model

data class RefreshTokenResponse(
    val token: String,
    val refreshToken: String
)
