/*
 * Function object that converts a LoginVerifyOtpResponseEntity into a LoginVerifyOtpResponse by
 * delegating to toUser.
 */
package app.user.repository

import app.user.model.LoginVerifyOtpResponse
import app.user.mapper.toUser
import ui.LoginVerifyOtpResponseEntity

private object CityResultMapper : (LoginVerifyOtpResponseEntity) -> LoginVerifyOtpResponse {
    override fun invoke(it: LoginVerifyOtpResponseEntity): LoginVerifyOtpResponse = it.toUser()
}
