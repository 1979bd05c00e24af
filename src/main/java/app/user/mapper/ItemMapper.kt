/*
 * Copies the token pair from the response entity into the RefreshTokenResponse model.
 */
package app.user.mapper

import ui.RefreshTokenResponseEntity
import app.user.model.RefreshTokenResponse

fun RefreshTokenResponseEntity.toItem() = RefreshTokenResponse(
    token = token,
    refreshToken = refreshToken,
)
