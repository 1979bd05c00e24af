/*
 * Sealed states the voucher redemption screen switches on: a possibly null step list, a wrapped
 * Resource error, loading, and idle.
 */
package presentation.voucherredemption

import app.booking3.VoucherRedemptionStep
import app.pagination.Resource

sealed class VoucherRedemptionState {
    data class Success(
        val steps: List<VoucherRedemptionStep>?,
    ) : VoucherRedemptionState()

    data class Error<T>(
        val error: Resource.Error<T>,
    ) : VoucherRedemptionState()

    object Loading : VoucherRedemptionState()

    object Idle : VoucherRedemptionState()
}
