package booking.responses

import booking.entities.VoucherRedemptionStepEntity
import kotlinx.serialization.Serializable

/**
 * @param voucherRedemptionSteps
 *  Steps to redeem a voucher
 */
@Serializable
data class VoucherRedemptionStepsResponse(
    val voucherRedemptionSteps: List<VoucherRedemptionStepEntity>
)
