/*
 * Checks the final status of an order or a top-up and turns it into screen state and one-shot
 * navigation events. Both lookups follow the same path: clear the isLoading flag, collect the use
 * case's flow of Resource values, and map each one. A Loading value sets the Loading state. An
 * error whose status code is in BookingConfig.errorCodeRange closes the screen with Failure. Any
 * other error stays on screen as an Error state. A Success value closes the screen with Success
 * only when the status is Done. The flag is set back to true after every terminal result.
 */
package melnolio

import androidx.lifecycle.viewModelScope
import app.booking.config.BookingConfig
import app.menu.usecase.GetOrderDetailsUseCase
import app.menu.usecase.GetOrderDetailsUseCaseParams
import app.pagination.Resource
import appstate.FailureType
import appstate.PaymentStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel
import wallet.usecases.GetTopUpDetailsUseCase
import wallet.usecases.GetTopUpDetailsUseCaseParams

class MelnoLioViewModel(
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase,
    private val getTopUpDetailsUseCase: GetTopUpDetailsUseCase
) : BaseViewModel<NavigationEvent>() {
    
    private val mutableState = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val state: StateFlow<PaymentState> = mutableState

    /**
     * Starts true and is false only while a lookup is running. The route uses true to allow back
     * navigation.
     */
    private val mutableIsLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = mutableIsLoading

    fun getOrderById(orderId: String, guid: String?) {
        setLoading(false)
        // Each call launches its own collection, and earlier ones are not cancelled, so
        // overlapping calls can each emit events.
        viewModelScope.launch {
            getOrderDetailsUseCase(GetOrderDetailsUseCaseParams(orderId, guid)).collect { result ->
                if (result is Resource.Error) {
                    val statusCode = result.statusCode
                    // A null status code, or one outside the range, leaves the user on the screen
                    // with an Error state that offers retry. A code inside the range closes the
                    // screen instead.
                    if (statusCode != null && BookingConfig.errorCodeRange.contains(statusCode)) {
                        // errors with code 3 are not shown to the user
                        if (result.code != 3) {
                            emitScreenEvent(NavigationEvent.ShowError(result))
                        }
                        // Emitted after ShowError, so the snackbar is requested before the route
                        // navigates back with Failure.
                        emitScreenEvent(
                            NavigationEvent.NavigateBackWithResult(Outcome.Failure)
                        )
                        mutableState.value = PaymentState.Idle
                    } else {
                        mutableState.value = PaymentState.Error(result)
                    }
                    // Runs for both error branches. Loading values never reset the flag.
                    setLoading(true)
                } else if (result is Resource.Loading) {
                    mutableState.value = PaymentState.Loading
                } else if (result is Resource.Success) {
                    val order = result.data
                    // A null order gives a null status, which is not Done, so it also ends in
                    // Failure.
                    if (order?.status != PaymentStatus.Done) {
                        // A non-Done payment is reported as a MelnoLioFailure error with
                        // statusCode -3, then the screen navigates back with Failure.
                        emitScreenEvent(
                            NavigationEvent.ShowError(Resource.Error<Nothing>(
                                statusCode = -3,
                                code = FailureType.MelnoLioFailure.ordinal,
                                message = ""
                            ))
                        )
                        emitScreenEvent(
                            NavigationEvent.NavigateBackWithResult(Outcome.Failure)
                        )
                        mutableState.value = PaymentState.Idle
                    }
                    else {
                        emitScreenEvent(
                            NavigationEvent.NavigateBackWithResult(Outcome.Success)
                        )
                        mutableState.value = PaymentState.Success
                    }
                    // Reached for both Done and non-Done orders, re-enabling back once the outcome
                    // is known.
                    setLoading(true)
                }
            }
        }
    }

    /**
     * Same mapping as getOrderById, but keyed by a numeric top-up id with no session value.
     */
    fun getTopUpId(id: Int) {
        setLoading(false)
        viewModelScope.launch {
            getTopUpDetailsUseCase(GetTopUpDetailsUseCaseParams(id)).collect { result ->
                if (result is Resource.Error) {
                    val statusCode = result.statusCode
                    // In range, for example a code that BookingConfig lists, closes the screen
                    // with Failure. Otherwise the Error state keeps the screen open for retry.
                    if (statusCode != null && BookingConfig.errorCodeRange.contains(statusCode)) {
                        // errors with code 3 are not shown to the user
                        if (result.code != 3) {
                            emitScreenEvent(NavigationEvent.ShowError(result))
                        }
                        emitScreenEvent(
                            NavigationEvent.NavigateBackWithResult(Outcome.Failure)
                        )
                        mutableState.value = PaymentState.Idle
                    } else {
                        mutableState.value = PaymentState.Error(result)
                    }
                    setLoading(true)
                } else if (result is Resource.Loading) {
                    mutableState.value = PaymentState.Loading
                } else if (result is Resource.Success) {
                    val topUp = result.data
                    // A null top-up counts as not Done, so it reports the same statusCode -3
                    // MelnoLioFailure error and then Failure.
                    if (topUp?.status != PaymentStatus.Done) {
                        emitScreenEvent(
                            NavigationEvent.ShowError(Resource.Error<Nothing>(
                                statusCode = -3,
                                code = FailureType.MelnoLioFailure.ordinal,
                                message = ""
                            ))
                        )
                        emitScreenEvent(
                            NavigationEvent.NavigateBackWithResult(Outcome.Failure)
                        )
                        mutableState.value = PaymentState.Idle
                    }
                    else {
                        emitScreenEvent(
                            NavigationEvent.NavigateBackWithResult(Outcome.Success)
                        )
                        mutableState.value = PaymentState.Success
                    }
                    // Set only after Success or Error values, never after Loading.
                    setLoading(true)
                }
            }
        }
    }

    /**
     * Called by both lookups and by the screen through setCanGoBack, so the screen can also change
     * whether back pops.
     */
    fun setLoading(isLoading: Boolean) {
        mutableIsLoading.value = isLoading
    }
}
