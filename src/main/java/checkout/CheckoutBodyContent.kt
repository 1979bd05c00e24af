/*
 * Renders the checkout bottom bar. It reads the current value of each State holder and passes that
 * snapshot, with the view models and the form, to showScreenBottomBar. Because the reads happen
 * inside a composable, a change to any of those states recomposes the call with fresh values. The
 * guest order state is derived from the guest data through getPayGuestUserOrderState rather than
 * passed in directly.
 */
package checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.voucher.VoucherComponentViewModel
import com.selmeto.commonui.core.utils.ScreenState
import checkout.state.GuestUserDataState
import checkout.state.PaymentState
import checkout.state.ScreenInfo
import checkout.state.StcDataState
import commonui.form.FormState
import app.payment.ui.PaymentMethod
import app.booking3.Order
import app.user.model.User
import app.booking4.BookingViewModel

/**
 * The states are held as State objects rather than plain values, so they are read during
 * composition and not at construction.
 */
class CheckoutBodyContent(
    private val screenInfo: ScreenInfo,
    private val isGuestScreen: Boolean,
    private val viewModel: BookingViewModel,
    private val voucherViewModel: VoucherComponentViewModel,
    private val cardEntryActions: CheckoutViewModel,
    private val formState: FormState,
    private val orderDetails: State<Order>,
    private val guestCheckout: State<Boolean>,
    private val userDetails: State<User>,
    private val paymentMethod: State<PaymentMethod>,
    private val checkoutScreenState: State<ScreenState>,
    private val paymentStatus: State<PaymentState>,
    private val guestPaymentState: State<GuestUserDataState>,
    private val checkoutStateState: State<StcDataState>
) {
    @Composable
    fun invoke() {
        // isGuest comes from the fixed constructor flag, while isGuestCheckout follows the live
        // guestCheckout state, and both are passed along.
        showScreenBottomBar(
            order = orderDetails.value,
            isGuestCheckout = guestCheckout.value,
            user = userDetails.value,
            screenInfo = screenInfo,
            isGuest = isGuestScreen,
            selectedMethod = paymentMethod.value,
            viewModel = viewModel,
            voucherViewModel = voucherViewModel,
            screenState = checkoutScreenState.value,
            cardEntryActions = cardEntryActions,
            paymentStatus = paymentStatus.value,
            payGuestUserOrderState = guestPaymentState.value.getPayGuestUserOrderState(),
            formState = formState,
            checkoutState = checkoutStateState.value
        )
    }
}
