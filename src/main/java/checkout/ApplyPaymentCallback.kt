/*
 * Callback that, when the user checks out as a guest, copies the form's current validity into the
 * view model's guest-checkout flag.
 */
package checkout

import androidx.compose.runtime.State
import checkout.state.GuestUserDataState
import commonui.form.FormState

class ApplyPaymentCallback(
    private val cardEntryActions: CheckoutViewModel,
    private val formState: FormState,
    private val guestPaymentDetails: State<GuestUserDataState>
) {
    /**
     * The argument is ignored, and nothing happens when guest checkout is off.
     */
    fun applyPayment(data: Any?) {
        val isGuest = guestPaymentDetails.value.checkoutAsGuest
        if (isGuest) {
            cardEntryActions.setCheckoutAsGuest(formState.isValid())
        }
    }
}
