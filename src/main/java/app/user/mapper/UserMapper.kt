/*
 * Converts the OTP verification response, mapping the user through toProfile and the next step
 * through toPageType while copying the tokens and email directly.
 */
package app.user.mapper

import ui.LoginVerifyOtpResponseEntity
import app.user.model.LoginVerifyOtpResponse

fun LoginVerifyOtpResponseEntity.toUser() = LoginVerifyOtpResponse(
    user = user.toProfile(),
    next = next.toPageType(),
    token = token,
    refreshToken = refreshToken,
    email = email,
)
