package checkout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.State
import app.booking4.BookingResultBackNavigator
import app.booking4.BookingViewModel
import checkout.state.GuestUserDataState
import checkout.state.PayGuestUserOrderState
import checkout.state.PaymentState
import checkout.state.ProcessState
import checkout.state.StcDataState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.selmeto.commonui.core.utils.ScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Back from checkout, with the screen's guard: ignored while a payment, a guest payment or an STC
 * code request is in flight (CheckoutViewModel marks a running payment with Failure and a running
 * code request with ScreenState.Empty). Leaving sends true back to the booking screen.
 */
fun onBack(
    viewModel: BookingViewModel,
    resultNavigator: BookingResultBackNavigator,
    navController: DestinationsNavigator,
    paymentStatus: State<PaymentState>,
    guestPaymentDetails: State<GuestUserDataState>,
    checkoutDetails: State<StcDataState>
) {
    if (paymentStatus.value !is PaymentState.Failure &&
        guestPaymentDetails.value.payGuestUserOrderState !is PayGuestUserOrderState.Failure &&
        checkoutDetails.value.sendStcVerificationCodeState !is ScreenState.Empty
    ) {
        resultNavigator.navigateBack(result = true)
    }
}

/** Scrolls 500 px further down after a short delay that lets layout settle. */
fun scrollToOffset(scope: CoroutineScope, scrollState: ScrollState) {
    scope.launch {
        delay(200)
        scrollState.animateScrollBy(500f)
    }
}

/**
 * The guest order payment as a process state: loading while it runs (CheckoutViewModel marks a
 * running guest payment with Failure), idle otherwise.
 */
fun GuestUserDataState.getPayGuestUserOrderState(): ProcessState =
    if (payGuestUserOrderState is PayGuestUserOrderState.Failure) ProcessState.Loading else ProcessState.Idle
