/*
 * One-shot results that VoucherComponentViewModel sends to its screen through emitScreenEvent,
 * apart from its held sheet state.
 */
package app.voucher

import app.booking3.ApplyVoucherResult
import app.booking3.Order
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class VoucherEvent : UiEvent() {
    /**
     * Sent only when availableNumOfUse is 2 or more, paired with the barcode that was checked.
     */
    data class OpenMultipleVoucherBottomSheetEvent(
        val applyVoucherResult: ApplyVoucherResult,
        val voucherBarCode: String
    ) : VoucherEvent()

    class AddVoucherSucceededEvent(val order: Order) : VoucherEvent()

    class DeleteVoucherSucceededEvent(val order: Order) : VoucherEvent()

    /**
     * The star projection lets an error of any data type through.
     */
    class DeleteVoucherFailedEvent(val error: Resource.Error<*>) : VoucherEvent()
}
