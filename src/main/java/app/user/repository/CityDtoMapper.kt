/*
 * Function object that converts a RequestOtpResponseEntity into a RequestOtpResponse by delegating
 * to toValue.
 */
package app.user.repository

import app.user.model.RequestOtpResponse
import app.user.mapper.toValue
import ui.RequestOtpResponseEntity

private object CityDtoMapper : (RequestOtpResponseEntity) -> RequestOtpResponse {
    override fun invoke(it: RequestOtpResponseEntity): RequestOtpResponse = it.toValue()
}
