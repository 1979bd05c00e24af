/*
 * Holds the inputs for reserving a session. Only sessionId and clientDate are required, and every
 * offer, card and unipal field is a nullable string.
 */
package app.menu.usecase

import java.time.LocalDateTime

data class InitializeOrderUseCaseParams(
    val sessionId: Int,
    val offerId: String?,
    val clientDate: LocalDateTime,
    val binNumber: String?,
    val last4Digits: String?,
    val cardExpiryMonth: String?,
    val cardExpiryYear: String?,
    val unipalPhoneNumber: String?,
    val unipalCode: String?,
    val unipalStudentId: String?,
    val unipalSessionId: String?,
)
