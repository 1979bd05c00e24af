package app.auth.flow

/*
Dependencies = "Extra info passed to AuthFlowScreen"

withSkipLoginOption - Should we show "Skip login" button?
initialPhoneNumber - Pre-filled phone number
 */

data class AuthFlowScreenDependencies(
    val withSkipLoginOption: Boolean = false,
    val initialPhoneNumber: String? = null,
    val skipLoginInVerifyOtpDelay : Long? = null,
    val otpCountDown : Int? = null
)
