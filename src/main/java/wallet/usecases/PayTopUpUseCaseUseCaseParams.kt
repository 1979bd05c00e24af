/*
 * Collects inputs for both payment paths; paymentMethod decides which nullable fields
 * PayTopUpUseCase reads, and the rest are ignored.
 */
package wallet.usecases

data class PayTopUpUseCaseUseCaseParams(
    val paymentMethod: Cinema,
    val topUpId: Int,
    val cardId: Int?,
    val amount: Double,
    val cvv: String?,
    val userAgent: String?,
    val timezoneOffset: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val stcOtpVerificationCode: String?,
    val stcPaymentToken: String?,
)
