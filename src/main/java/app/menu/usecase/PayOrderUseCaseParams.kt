/*
 * Holds the inputs for PayOrderUseCase; most fields are nullable, and the last four default to
 * null so callers not paying by wallet or STC can omit them.
 */
package app.menu.usecase

import java.time.LocalDateTime

data class PayOrderUseCaseParams(
    val paymentMethod: PayOrderPaymentMethod,
    val orderId: String,
    val cardId: Int?,
    val clientDate: LocalDateTime?,
    val cvv: String?,
    val userAgent: String?,
    val timezoneOffset: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val totalCost: Double?,
    val payForLimit: Boolean?,
    val eWalletAmount: Double? = null,
    val sytaVoAmount: Double? = null,
    val stcOtpVerificationCode: String? = null,
    val stcPaymentToken: String? = null
)
