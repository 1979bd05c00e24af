/*
 * Converts between VoucherUIModel and the booking Voucher, passing discountAmount, quantity and
 * barCode by position.
 */
package app.commonui.models

import app.booking3.Voucher

fun VoucherUIModel.toRatingSummary(): Voucher {
    return Voucher(discountAmount, quantity, barCode)
}

fun Voucher.toRatingSummaryDto(): VoucherUIModel {
    return VoucherUIModel(discountAmount, quantity, barCode)
}
