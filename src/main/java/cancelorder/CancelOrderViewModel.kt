/*
 * Drives the order-cancellation screen by loading cancellation reasons, remembering the user's
 * chosen reason and submitting the cancel request. Each use-case flow is collected in
 * viewModelScope, and every emission is mapped onto a StateFlow: reasonsState for the list,
 * cancelState for the request. Errors from either flow are also sent as a failure screen event,
 * and a successful cancel sends an idle event. The reasons request starts when the view model is
 * created, so the screen needs only to observe it.
 */
package cancelorder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.booking3.OrderCancellationReason
import app.menu.usecase.CancelOrderUseCase
import app.menu.usecase.CancelOrderUseCaseParams
import app.menu.usecase.GetOrdersUseCase
import app.pagination.Resource
import commonui.form.FormState
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

class CancelOrderViewModel(
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val getOrderCancellationReasonsUseCase: GetOrdersUseCase
) : BaseViewModel<LoadResult>() {
    /**
     * The public sheetState is the same MutableState object, so callers can both read and replace
     * the FormState.
     */
    private val _sheetState = mutableStateOf(FormState())
    val sheetState: MutableState<FormState> = _sheetState

    private val _cancelState = MutableStateFlow<CancelState>(CancelState.Idle)
    val cancelState: StateFlow<CancelState> = _cancelState

    private val _reasonsState = MutableStateFlow<CancelReasonsState>(CancelReasonsState.Idle)
    val reasonsState: StateFlow<CancelReasonsState> = _reasonsState

    /**
     * Stays null until selectReason is called; nothing in this class clears it again.
     */
    private val _selectedReason = MutableStateFlow<OrderCancellationReason?>(null)
    val selectedReason: StateFlow<OrderCancellationReason?> = _selectedReason

    /**
     * Starting the load at construction moves reasonsState off Idle without any call from the
     * screen.
     */
    init {
        getOrderCancellationReasons()
    }

    /**
     * A null cancellationReasonId is passed to the use case unchanged; each call launches its own
     * collector, so overlapping calls all write the same cancelState.
     */
    fun cancelOrder(orderId: String, cancellationReasonId: Int?) {
        viewModelScope.launch {
            cancelOrderUseCase.invoke(CancelOrderUseCaseParams(orderId, cancellationReasonId))
                .collect { result ->
                    if (result is Resource.Error) {
                        _cancelState.value = CancelState.Error(result)
                        emitScreenEvent(LoadResult.Failure(result))
                        // This return only skips the rest of this emission, so collection
                        // continues; a later Loading or Success would overwrite the Error state.
                        return@collect
                    }
                    if (result is Resource.Loading) {
                        _cancelState.value = CancelState.Loading
                        return@collect
                    }
                    if (result is Resource.Success) {
                        _cancelState.value = CancelState.Success
                        emitScreenEvent(LoadResult.Idle)
                        return@collect
                    }
                }
        }
    }

    /**
     * Public so the screen can retry after an error; each call starts another collector that
     * writes reasonsState.
     */
    fun getOrderCancellationReasons(){
        viewModelScope.launch {
            getOrderCancellationReasonsUseCase.invoke()
                .collect { result ->
                    when(result){
                        is Resource.Error -> {
                            _reasonsState.value = CancelReasonsState.Error(result)
                            emitScreenEvent(LoadResult.Failure(result))
                        }
                        is Resource.Loading -> {
                            _reasonsState.value = CancelReasonsState.Loading
                        }
                        is Resource.Success -> {
                            // The data is stored as given, and Success accepts a nullable list, so
                            // observers must handle null.
                            _reasonsState.value = CancelReasonsState.Success(result.data)
                        }
                    }
            }
        }
    }

    /**
     * Replaces any earlier selection and does not start a cancellation by itself.
     */
    fun selectReason(cancellationReason: OrderCancellationReason) {
        _selectedReason.value = cancellationReason
    }
}
