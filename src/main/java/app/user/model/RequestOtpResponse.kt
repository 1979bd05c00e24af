/*
 * Wraps the single retryAfter integer returned when an OTP is requested.
 */
package app.user.model

data class RequestOtpResponse(
    val retryAfter: Int
)
