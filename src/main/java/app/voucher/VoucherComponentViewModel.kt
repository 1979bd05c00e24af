/*
 * Drives a voucher sheet for an order. It keeps the typed voucher code and a sheet state as
 * StateFlows, and runs the add, delete and verify use cases. Each action launches a coroutine in
 * viewModelScope and collects the use case's Resource flow, mapping Loading, Error and Success
 * onto stateInput. Results the screen must react to once are sent through emitScreenEvent as
 * VoucherEvent values. A verify can chain into an add, so one verify call may move the state
 * through two flows in turn.
 */
package app.voucher

import androidx.lifecycle.viewModelScope
import app.order3.AddVoucherToOrderUseCaseParams
import app.order3.AddVoucherToOrderUseCase
import app.order3.DeleteVoucherFromOrderUseCaseParams
import app.order3.DeleteVoucherFromOrderUseCase
import app.order3.VerifyVoucherUseCaseParams
import app.order3.VerifyVoucherUseCase
import app.pagination.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class VoucherComponentViewModel(
    private val addVoucherToOrderUseCase: AddVoucherToOrderUseCase,
    private val deleteVoucherFromOrderUseCase: DeleteVoucherFromOrderUseCase,
    private val verifyVoucherUseCase: VerifyVoucherUseCase
) : BaseViewModel<VoucherEvent>() {

    /**
     * Holds the text the user has typed. Only a successful add clears it, so a failed add or
     * verify leaves the text in place.
     */
    private val codeInput: MutableStateFlow<String> = MutableStateFlow("")
    val code: StateFlow<String> = codeInput

    /**
     * Starts as Idle. Every action writes here, so overlapping calls share this one value and the
     * latest emission wins.
     */
    private val stateInput: MutableStateFlow<VoucherSheetState> =
        MutableStateFlow(VoucherSheetState.Idle)

    val state: StateFlow<VoucherSheetState> = stateInput

    fun setVoucherCode(code: String) {
        codeInput.value = code
    }

    /**
     * A Success with null data still clears the code and resets the state to Idle, but it emits no
     * event.
     */
    fun addVoucherToOrder(orderId: String, voucherBarCode: String, quantity: Int) {
        viewModelScope.launch {
            addVoucherToOrderUseCase.execute(AddVoucherToOrderUseCaseParams(orderId, voucherBarCode, quantity))
                .collect { result ->
                    when (result) {
                        is Resource.Error -> stateInput.value =
                            VoucherSheetState.ErrorState(result)
                        is Resource.Loading -> stateInput.value =
                            VoucherSheetState.Loading
                        is Resource.Success -> {
                            codeInput.value = ""
                            stateInput.value = VoucherSheetState.Idle
                            result.data?.let {
                                emitScreenEvent(VoucherEvent.AddVoucherSucceededEvent(it))
                            }
                        }
                    }
                }
        }
    }

    fun deleteVoucher(orderId: String, voucherBarCode: String) {
        viewModelScope.launch {
            // While loading, the state becomes DeletingVoucher with this barcode, so the sheet can
            // tell which voucher is being removed.
            deleteVoucherFromOrderUseCase.execute(DeleteVoucherFromOrderUseCaseParams(orderId, voucherBarCode))
                .collect { result ->
                    when (result) {
                        is Resource.Error -> {
                            // Unlike add, a delete failure is not kept as an ErrorState. The sheet
                            // returns to Idle and the error goes out once as an event.
                            stateInput.value = VoucherSheetState.Idle
                            emitScreenEvent(
                                VoucherEvent.DeleteVoucherFailedEvent(result)
                            )
                        }
                        is Resource.Loading -> stateInput.value =
                            VoucherSheetState.DeletingVoucher(
                                voucherBarCode = voucherBarCode
                            )
                        is Resource.Success -> {
                            stateInput.value = VoucherSheetState.Idle
                            result.data?.let {
                                emitScreenEvent(VoucherEvent.DeleteVoucherSucceededEvent(it))
                            }
                        }
                    }
                }
        }
    }

    fun verifyVoucher(orderId: String, voucherBarCode: String) {
        viewModelScope.launch {
            // A Success that carries no data only returns the sheet to Idle.
            verifyVoucherUseCase.execute(VerifyVoucherUseCaseParams(orderId, voucherBarCode))
                .collect { result ->
                    when (result) {
                        is Resource.Error -> stateInput.value =
                            VoucherSheetState.ErrorState(
                                result
                            )
                        is Resource.Loading -> stateInput.value = VoucherSheetState.Loading
                        is Resource.Success -> result.data?.let { voucherVerifyResult ->
                            // A voucher with fewer than two uses is applied once right away;
                            // otherwise the multiple-voucher sheet is opened.
                            if(voucherVerifyResult.availableNumOfUse < 2) {
                                // For example, availableNumOfUse 0 or 1 lands here with quantity
                                // 1, while 3 opens the sheet. The state is not reset here, so it
                                // stays Loading until the add flow, in its own new coroutine,
                                // emits.
                                addVoucherToOrder(orderId = orderId, voucherBarCode = voucherBarCode, quantity = 1)
                            } else {
                                // Idle is set before the event, so the sheet is not left showing
                                // Loading behind the multiple-voucher sheet.
                                stateInput.value = VoucherSheetState.Idle
                                emitScreenEvent(
                                    VoucherEvent.OpenMultipleVoucherBottomSheetEvent(
                                        voucherVerifyResult,
                                        voucherBarCode
                                    )
                                )
                            }
                        } ?: run { stateInput.value = VoucherSheetState.Idle }
                    }
                }
        }

    }
}
