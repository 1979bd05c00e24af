/*
 * Models the voucher sheet as idle, loading, failed with an error resource, or deleting the
 * voucher with a given barcode.
 */
package app.voucher

import app.pagination.Resource

sealed class VoucherSheetState {
    object Idle : VoucherSheetState()
    object Loading : VoucherSheetState()

    data class ErrorState(val error: Resource.Error<*>) : VoucherSheetState()

    data class DeletingVoucher(val voucherBarCode: String) : VoucherSheetState()
}
