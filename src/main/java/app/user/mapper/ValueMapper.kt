/*
 * Copies the entity's retryAfter value unchanged into the RequestOtpResponse model.
 */
package app.user.mapper

import ui.RequestOtpResponseEntity
import app.user.model.RequestOtpResponse

fun RequestOtpResponseEntity.toValue() = RequestOtpResponse(
    retryAfter = retryAfter,
)
