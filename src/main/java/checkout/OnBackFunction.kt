/*
 * Callable wrapper that bundles the view model, the navigators and the checkout state holders that
 * onBack needs. This lets a back press be wired as a call with no arguments.
 */
package checkout

import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import checkout.state.GuestUserDataState
import checkout.state.PaymentState
import checkout.state.StcDataState
import app.booking4.BookingResultBackNavigator
import app.booking4.BookingViewModel

class OnBackFunction(
    private val viewModel: BookingViewModel,
    private val resultNavigator: BookingResultBackNavigator,
    private val navController: DestinationsNavigator,
    private val paymentStatus: State<PaymentState>,
    private val guestPaymentDetails: State<GuestUserDataState>,
    private val checkoutDetails: State<StcDataState>
) {
    /**
     * State holders are passed, not their values, so nothing is read when the wrapper is
     * constructed.
     */
    operator fun invoke() {
        onBack(
            viewModel,
            resultNavigator,
            navController,
            paymentStatus,
            guestPaymentDetails,
            checkoutDetails
        )
    }
}
