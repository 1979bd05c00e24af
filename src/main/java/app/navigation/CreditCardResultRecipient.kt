/*
 * Wraps the recipient that receives a CreditCardBottomSheetResult from the credit-card bottom
 * sheet destination; it is equal by that recipient.
 */
package app.navigation

import app.velvelix.CreditCardBottomSheetResult
import app.destinations.CreditCardBottomSheetDestination
import com.ramcosta.composedestinations.result.ResultRecipient

data class CreditCardResultRecipient(
    val recipient: ResultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>,
)
