/*
 * Phone number and code passed to loginWithPhone. A blank phoneNumber is rejected before that
 * call.
 */
package user.usecases

data class VerifyOtpUseCaseParams(
    val phoneNumber: String,
    val code: String
)
