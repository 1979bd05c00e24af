/*
 * Builds a one-element list of callbacks that take payment data, holding the guest form validity
 * callback.
 */
package checkout

import androidx.compose.runtime.State
import checkout.state.GuestUserDataState
import commonui.form.FormState

class CallbackListProvider(
    private val cardEntryActions: CheckoutViewModel,
    private val formState: FormState,
    private val guestPaymentDetails: State<GuestUserDataState>
) {
    /**
     * Each call creates new callback instances, which read the shared state only when they run.
     */
    operator fun invoke(): List<(Any?) -> Unit> {
        return listOf(
            ApplyPaymentCallback(cardEntryActions, formState, guestPaymentDetails)::applyPayment
        )
    }
}
