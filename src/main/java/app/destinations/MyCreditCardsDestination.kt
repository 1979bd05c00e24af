package app.destinations

import androidx.compose.runtime.Composable
import app.velvelix.CreditCardBottomSheetResult
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import app.creditcards.MyCreditCardsScreen

object MyCreditCardsDestination : ScreenDestination {
    override val routeName = "my_credit_cards_screen"
    override val route = routeName

    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
        // Receives results sent back by CreditCardBottomSheetDestination; the result type must
        // match what that sheet sends.
        val resultRecipient = scope.resultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>()

        MyCreditCardsScreen(
            resultRecipient = resultRecipient, navigator = scope.destinationsNavigator,
        )
    }
}
