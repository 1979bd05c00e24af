/*
 * Shows the credit card list screen under a fixed route with no arguments, giving it the navigator
 * and a recipient for bottom-sheet results.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.velvelix.CreditCardBottomSheetResult
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import app.creditcards.MyCreditCardsScreen

object MyCreditCardsDestination : ScreenDestination {
    override val baseRoute = "my_credit_cards_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Results of type CreditCardBottomSheetResult sent back from
        // CreditCardBottomSheetDestination arrive through this recipient.
        val resultRecipient = resultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>()

        MyCreditCardsScreen(
            creditCardResultRecipient = resultRecipient, navController = destinationsNavigator,
        )
    }
}
