/*
 * Carries the phone number and email OTP that SymeVoViewModel sends with each request.
 */
package symevo

data class SymeVoViewModelArgs(
    val phoneNumber: String,
    val emailOtpCode: String
)
