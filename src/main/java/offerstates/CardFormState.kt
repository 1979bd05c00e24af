package offerstates

import java.time.LocalDate

/**
 * The card fields a BIN offer is verified with, and the callbacks that change them.
 */
data class CardFormState(
    val binNumber: String,
    val last4Digits: String,
    val expiryDate: LocalDate?,
    val updateBinNumber: (String) -> Unit,
    val updateLast4Digits: (String) -> Unit,
    val updateExpirationDate: (LocalDate) -> Unit,
    val submitForm: () -> Unit,
)
