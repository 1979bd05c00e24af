/*
 * Runs when checkout is submitted. It returns early after a successful payment or while voucher
 * work is in progress. Otherwise it finds the first blocking validation message and either shows
 * it in a snackbar or starts payment along one of three paths on the checkout view model.
 */
package checkout

import android.content.Context
import androidx.compose.runtime.State
import app.booking4.BookingViewModel
import app.payment.ui.PaymentMethod
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.user.model.User
import app.user.model.VerificationStatus
import app.voucher.VoucherSheetState
import checkout.state.PaymentState
import checkout.state.ScreenInfo
import com.selmeto.commonui.core.utils.DateFormatter
import commonui.form.FormState
import snackbar.SnackbarMessage
import snackbar.SnackbarManager
import snackbar.SnackbarType

/**
 * Captures the checkout inputs at construction; only the voucher state is read live, through its
 * State, when invoked.
 */
private class CheckoutSubmitAction(
    private val paymentState: PaymentState,
    private val isCardPayment: Boolean,
    private val paymentMethod: PaymentMethod?,
    private val context: Context,
    private val user: User?,
    private val isFormFilled: Boolean,
    private val isGuest: Boolean,
    private val screenInfo: ScreenInfo,
    private val formState: FormState,
    private val checkoutViewModel: CheckoutViewModel,
    private val bookingViewModel: BookingViewModel,
    private val voucherSheetState: State<VoucherSheetState>,
) : () -> Unit {
    override fun invoke() {
        // After a successful payment, further presses are ignored.
        if (paymentState is PaymentState.Success) {
            return
        }
        val value = voucherSheetState.value
        // Nothing is submitted while a voucher is being applied or removed.
        if (value == VoucherSheetState.Loading || value is VoucherSheetState.DeletingVoucher) {
        }
        else {
            // The first failing check wins, so a card payment with no method chosen reports
            // missing fields even for an unverified user, and guests skip the form check. An empty
            // result leads to payment, any other text to a snackbar.
            val error = when {
                isCardPayment && paymentMethod == null -> context.getString(ResourceIds.requiredFieldsMissing)
                user?.verificationStatus == VerificationStatus.NonCompleted -> context.getString(ResourceIds.verificationNotCompleted)
                isFormFilled.not() && isGuest.not() -> context.getString(ResourceIds.requiredFieldsMissing)
                else -> ""
            }
            if (error.isEmpty()) {
                val pm = paymentMethod
                // For a non-guest, a saved card with a missing or empty CVV ends submission here
                // without showing a message.
                if (pm is PaymentMethod.CreditCardPaymentMethod && pm.card.cvv.isNullOrEmpty() && isGuest.not()) {
                    return
                }

                // Null for any method other than a credit card, so the payment calls below then
                // receive null card fields.
                val card = (pm as? PaymentMethod.CreditCardPaymentMethod)?.card

                // For a non-guest using another method, focus is cleared first, and the code is
                // sent only if every form field validates.
                if (pm is PaymentMethod.OtherPaymentMethod && isGuest.not()) {
                    screenInfo.focusManager.clearFocus()
                    if (formState.validateAll()) {
                        checkoutViewModel.sendStcVerificationCode()
                    }
                }
                else if (isCardPayment) {
                    // Card payments go through payGuestUserOrder for guests and registered users
                    // alike; if the booking view model has no session config, nothing is sent.
                    bookingViewModel.getSessionConfig()?.let { gw ->
                        checkoutViewModel.payGuestUserOrder(
                            cardTokenizationUiModel = card?.cardTokenization,
                            cvv = card?.cvv,
                            screenInfo = screenInfo,
                            paymentGateway = gw,
                            last4Digits = card?.last4Digits,
                            cardExpiryMonth = DateFormatter.formatDate(card?.expiryDate, "MM"),
                            cardExpiryYear = card?.expiryYear.toString(),
                        )
                    }
                }
                else {
                    // The remaining cases pay with the saved card's id and CVV, or with nulls when
                    // no credit card is selected.
                    checkoutViewModel.payOrder(
                        paymentMethodId = card?.id,
                        cvv = card?.cvv,
                        screenInfo = screenInfo,
                    )
                }
            }
            else {
                SnackbarManager.showSnackbar(
                    SnackbarMessage(
                        message = error,
                        icon = ResourceIdsMain.errorIcon,
                        type = SnackbarType.Default
                    )
                )
            }
        }
    }
}
