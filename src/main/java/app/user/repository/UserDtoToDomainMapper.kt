package app.user.repository

import app.user.model.RefreshTokenResponse
import app.user.mapper.toItem
import ui.RefreshTokenResponseEntity

/**
 * Converts a refresh token response entity to the model type through toItem.
 */
private object UserDtoToDomainMapper : (RefreshTokenResponseEntity) -> RefreshTokenResponse {
    override fun invoke(it: RefreshTokenResponseEntity): RefreshTokenResponse = it.toItem()
}
