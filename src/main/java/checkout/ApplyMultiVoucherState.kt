/*
 * Pairs a voucher bar code with the result of applying it.
 */
package checkout

import app.booking3.ApplyVoucherResult

data class ApplyMultiVoucherState(
    val voucherBarCode: String,
    val applyVoucherResult: ApplyVoucherResult
)
