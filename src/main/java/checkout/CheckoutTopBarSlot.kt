/*
 * Assembles the checkout top bar from two lambdas. One is a back action that forwards to
 * OnBackFunction, and the other is a row content slot that renders CheckoutTopBarContent. Both
 * helpers are built inside their lambdas, so they capture the State holders rather than snapshot
 * values.
 */
package checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import checkout.state.GuestUserDataState
import checkout.state.PaymentState
import checkout.state.StcDataState
import app.booking4.BookingResultBackNavigator
import app.booking4.BookingViewModel

class CheckoutTopBarSlot(
    private val viewModel: BookingViewModel,
    private val resultNavigator: BookingResultBackNavigator,
    private val navController: DestinationsNavigator,
    private val paymentStatus: State<PaymentState>,
    private val guestPaymentDetails: State<GuestUserDataState>,
    private val checkoutDetails: State<StcDataState>,
    private val showVoucherAlert: MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        CheckoutScreenTopBar(
            {
                // A new instance is built on each back press, and the State holders are passed on
                // without being read here.
                OnBackFunction(
                    viewModel,
                    resultNavigator,
                    navController,
                    paymentStatus,
                    guestPaymentDetails,
                    checkoutDetails
                ).invoke()
            },
            {
                // The receiver this is the slot's RowScope, and it is passed on as the scope
                // argument.
                CheckoutTopBarContent(
                    viewModel,
                    showVoucherAlert
                )(this)
            }
        )
    }
}
