/*
 * Copies a VoucherRedemptionStepEntity's id, description and icon URL into a VoucherRedemptionStep
 * unchanged.
 */
package app.converter

import app.booking3.VoucherRedemptionStep
import booking.entities.VoucherRedemptionStepEntity

fun VoucherRedemptionStepEntity.toPayment(): VoucherRedemptionStep =
    VoucherRedemptionStep(
        id,
        description,
        iconUrl,
    )
