/*
 * Converts each entry of the response's voucherRedemptionSteps with toPayment, keeping list order.
 * An empty list yields an empty list, and nothing is filtered out.
 */
package booking.repositories

import app.booking3.VoucherRedemptionStep
import app.converter.toPayment
import booking.responses.VoucherRedemptionStepsResponse

internal object VoucherStepsMapper : (VoucherRedemptionStepsResponse) -> List<VoucherRedemptionStep> {
    override operator fun invoke(it: VoucherRedemptionStepsResponse): List<VoucherRedemptionStep> =
        it.voucherRedemptionSteps.map { it.toPayment() }
}
