/*
 * Guest order payment progress: idle, loading, failed, or succeeded with a PayOrder that may be
 * null.
 */
package checkout.state

import app.booking3.PayOrder

sealed class PayGuestUserOrderState {
    object Idle : PayGuestUserOrderState()
    object Loading : PayGuestUserOrderState()
    object Failure : PayGuestUserOrderState()
    data class Success(val data: PayOrder?) : PayGuestUserOrderState()
}
