/*
 * Function object that converts a RequestOtpResponseEntity into a RequestOtpResponse, also by
 * delegating to toValue.
 */
package app.user.repository

import app.user.model.RequestOtpResponse
import app.user.mapper.toValue
import ui.RequestOtpResponseEntity

private object PreferenceDtoToDomainMapperAlt : (RequestOtpResponseEntity) -> RequestOtpResponse {
    override fun invoke(it: RequestOtpResponseEntity): RequestOtpResponse = it.toValue()
}
