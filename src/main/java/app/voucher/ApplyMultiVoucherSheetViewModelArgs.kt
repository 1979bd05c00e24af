/*
 * Inputs for the multi-voucher sheet: the order id, the initial voucher result and the barcode.
 */
package app.voucher

import app.booking3.ApplyVoucherResult

data class ApplyMultiVoucherSheetViewModelArgs(
    val orderId: String,
    val applyVoucherResult: ApplyVoucherResult,
    val voucherBarCode: String
)
