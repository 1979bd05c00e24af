/*
 * Recalculates a voucher's discount as the user changes how many times the voucher is used on an
 * order. Each quantity change launches a use case call, and a private collector maps the resulting
 * Resource stream onto three state flows: confirmed quantity, applied voucher result and a loading
 * status. Errors go out as screen events instead. Quantity and voucher start from the args, and
 * reset() restores them.
 */
package app.voucher

import androidx.lifecycle.viewModelScope
import app.booking3.ApplyVoucherResult
import app.order3.CalculateVoucherUseCaseParams
import app.order3.CalculateVoucherUseCase
import app.pagination.Resource
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.ValueState
import viewmodels.BaseViewModel

class ApplyMultiVoucherSheetViewModel(
    private val calculateVoucherUseCase: CalculateVoucherUseCase,
    private val args: ApplyMultiVoucherSheetViewModelArgs
) : BaseViewModel<LoadResult>() {


    private val initialResult = args.applyVoucherResult

    private val voucherBarCode = args.voucherBarCode

    private val orderId = args.orderId

    /**
     * Holds the last quantity confirmed by a successful calculation, not the one requested; it
     * starts at 1.
     */
    private val mutableQuantity = MutableStateFlow(1)

    val quantity: StateFlow<Int> = mutableQuantity


    private val mutableAppliedVoucher = MutableStateFlow(initialResult)

    val appliedVoucher: StateFlow<ApplyVoucherResult> = mutableAppliedVoucher


    private val mutableStatus = MutableStateFlow<ValueState?>(null)

    val status: StateFlow<ValueState?> = mutableStatus


    private inner class VoucherDiscountCollector(
        private val quantity: Int
    ) :
        FlowCollector<Resource<ApplyVoucherResult>> {
        override suspend fun emit(value: Resource<ApplyVoucherResult>) {
            // Loading sets status to ValueIdle, while Error and Success clear it to null, so a
            // non-null status means a calculation is running.
            when (value) {
                is Resource.Error -> {
                    emitScreenEvent(LoadResult.Failure(value))
                    mutableStatus.value = null
                }
                is Resource.Loading -> {
                    mutableStatus.value = ValueState.ValueIdle
                }

                is Resource.Success -> {
                    // Quantity is committed only on success, so a failed calculation keeps the
                    // previous quantity; with null data the quantity still changes but the
                    // previous voucher result stays.
                    mutableQuantity.value = quantity
                    value.data?.let { mutableAppliedVoucher.value = it }
                    mutableStatus.value = null
                }
            }
        }
    }

    private fun calculateDiscount(quantity: Int) {
        viewModelScope.launch {
            calculateVoucherUseCase.execute(
                CalculateVoucherUseCaseParams(
                    orderId = orderId,
                    quantity = quantity,
                    barCode = voucherBarCode
                )
            )
                .collect(VoucherDiscountCollector(quantity))
        }

    }

    fun decrementQuantity() {
        // Keeps quantity at least 1: at 3 this requests 2, and at 1 it does nothing.
        if (quantity.value > 1) calculateDiscount(quantity.value - 1)
    }

    fun incrementQuantity() {
        // An increment is requested only while the last applied result still reports uses left.
        if (appliedVoucher.value.availableNumOfUse > 0)
            calculateDiscount(quantity.value + 1)
    }

    /**
     * Restores quantity and voucher to the values passed in args; status is left unchanged.
     */
    fun reset() {
        mutableQuantity.value = 1
        mutableAppliedVoucher.value = args.applyVoucherResult
    }
}
