/*
 * Holds the seat-selection screen state for a booking: the chosen experience, the session id, the
 * seat plan load state, the tickets with their seats, the selected seat labels, the order
 * calculation and dialog events. Choosing an experience picks a session, which clears the
 * selection and loads that session's seat plan. Each seat tap updates the tickets and labels and
 * then requests an order calculation from the loaded plan. setSeats submits the tickets and
 * shareSeatsPlan sends seat positions, with results going to state flows and to emitScreenEvent.
 * While the order state is LoadedState, the selection methods and setSeats return without acting.
 */
package booking.selectseats

import androidx.lifecycle.viewModelScope
import app.booking3.SeatPosition
import app.booking3.SeatStyle
import app.booking3.SelectSeatInput
import app.booking3.TicketState
import app.film.FilmExperience
import app.menu.usecase.GetSeatPlanUseCase
import app.menu.usecase.GetSeatPlanUseCaseParams
import app.menu.usecase.SetSeatsUseCase
import app.menu.usecase.SetSeatsUseCaseParams
import app.menu.usecase.GetMenuItemsUseCase
import app.menu.usecase.ShareSeatsPlanUseCaseParams
import app.pagination.Resource
import app.seats.footer.OrderCalculationState
import booking2.GetOrderCalculationResultUseCase
import booking2.GetOrderCalculationResultUseCaseParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel

/**
 * Exposes each piece of state as a read-only StateFlow backed by a private MutableStateFlow,
 * except the two Boolean flows, which are public and mutable.
 */
class SelectSeatsViewModel(
    private val args: SelectSeatsViewModelArgs,
    private val getSeatPlanUseCase: GetSeatPlanUseCase,
    private val setSeatsUseCase: SetSeatsUseCase,
    private val shareSeatsPlanUseCase: GetMenuItemsUseCase,
    private val getOrderCalculationResultUseCase: GetOrderCalculationResultUseCase
) : BaseViewModel<PosterState>() {

    /**
     * Holds the running seat plan collection, so getSeatPlan can cancel it before starting another
     * and an older response cannot overwrite the plan of a newer session.
     */
    private var argsJob: Job? = null

    /**
     * The experience whose id matches args.selectedExperienceId, or null when none matches; with
     * null, init requests nothing and the seat plan state stays Loading.
     */
    private val _selectedExperience = MutableStateFlow(
        args.initializeOrder.experiences.find { it.id == args.selectedExperienceId }
    )
    val selectedExperienceFlow: StateFlow<FilmExperience?> = _selectedExperience

    /**
     * Holds a session id, not a list position; it is sent as sessionId in the seat plan,
     * calculation, set and share requests.
     */
    private val _selectedIndex = MutableStateFlow(args.selectedShowTimeId)
    val selectedIndexFlow: StateFlow<Int?> = _selectedIndex

    private val _seatPlanState = MutableStateFlow<SeatsLoadState>(SeatsLoadState.Loading)
    val seatPlanStateFlow: StateFlow<SeatsLoadState> = _seatPlanState

    private val _seatPlan = MutableStateFlow(TicketState(emptyList()))
    val seatPlanFlow: StateFlow<TicketState> = _seatPlan

    /**
     * Labels of the chosen seats in the order they were added; its size is compared with maxSeats
     * before a seat is added.
     */
    private val _selectedSeats = MutableStateFlow<List<String>>(emptyList())
    val selectedSeatsFlow: StateFlow<List<String?>> = _selectedSeats

    private val _orderState = MutableStateFlow<OrderCalculationState>(OrderCalculationState.EmptyState())
    val orderStateFlow: StateFlow<OrderCalculationState> = _orderState

    /**
     * Collapsed only while a setSeats request is loading, and Expanded otherwise.
     */
    private val _selectSeatsState = MutableStateFlow<ExpandableState>(ExpandableState.Expanded)
    val setSeatsStateFlow: StateFlow<ExpandableState?> = _selectSeatsState

    /**
     * Unselected only while a share request is loading.
     */
    private val _shareSeatsPlanState = MutableStateFlow<SeatSelectionState>(SeatSelectionState.Selected)
    val shareStateFlow: StateFlow<SeatSelectionState> = _shareSeatsPlanState

    /**
     * Reset means no dialog is pending; the other events ask the UI to show the seat limit or a
     * wheelchair confirmation.
     */
    private val _resetSeatDialog = MutableStateFlow<SeatSelectionEvent>(SeatSelectionEvent.Reset)
    val seatDialogFlow: StateFlow<SeatSelectionEvent?> = _resetSeatDialog

    /**
     * True only after a successful calculation whose result hasDiscount(); it is set back to false
     * when a calculation starts and in clearSelection.
     */
    val isProcessingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * True only when the chosen session exists in the selected experience and is not disabled.
     */
    val seatSelectable: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Passing true makes the first load use args.selectedShowTimeId instead of the first enabled
     * session.
     */
    init {
        _selectedExperience.value?.let { experience: FilmExperience ->
            selectExperience(experience, true)
        }
    }

    /**
     * Requests a calculation only when the seat plan state is Success with non-null data;
     * otherwise nothing is launched and the order state keeps its value.
     */
    private fun getOrderCalculationResult() {
        isProcessingFlow.value = false
        (_seatPlanState.value as? SeatsLoadState.Success)?.let { loaded: SeatsLoadState.Success ->
            loaded.data?.let { data ->
                viewModelScope.launch {
                    val params = GetOrderCalculationResultUseCaseParams(
                        offer = args.offer,
                        tickets = _seatPlan.value.data,
                        ticketState = _seatPlan.value,
                        seatPlanData = data,
                        sessionId = _selectedIndex.value,
                        orderId = args.initializeOrder.order.id
                    )

                    getOrderCalculationResultUseCase.getOrderCalculationResult(params).collect { resource ->
                        val newState = when (resource) {
                            is Resource.Loading -> {
                                // While loading, the previous result is wrapped in LoadedState so
                                // it can still be shown; this state is also what blocks seat,
                                // session and set changes.
                                OrderCalculationState.LoadedState(_orderState.value.getOrderCalculationResult())
                            }
                            is Resource.Success -> {
                                // A Success resource is expected to carry data; a null here
                                // throws.
                                val result = OrderCalculationState.ResultState(resource.data!!)
                                isProcessingFlow.value = result.getOrderCalculationResult().hasDiscount()
                                result
                            }
                            is Resource.Error -> {
                                // An error is both sent as a screen event and kept as the order
                                // state.
                                emitScreenEvent(PosterState.Error(resource))
                                OrderCalculationState.Error(resource)
                            }
                        }
                        _orderState.value = newState
                    }
                }
            }
        }
    }


    /**
     * Used when a seat is deselected: action removes the seat from the ticket state, then the
     * first matching label is dropped and the order is recalculated.
     */
    private fun addSelectedSeat(seatLabel: String, action: () -> Unit) {
        action()
        _selectedSeats.value = _selectedSeats.value.minus(seatLabel)
        getOrderCalculationResult()
    }

    /**
     * Picks args.selectedShowTimeId on the first selection, otherwise the first enabled session;
     * for example, sessions [5 disabled, 7 enabled] give 7. If none is enabled, the result is -1
     * and the plan state becomes Initial with no request made.
     */
    fun selectExperience(
        experience: FilmExperience,
        initialSelection: Boolean = false
    ) {
        if (_orderState.value is OrderCalculationState.LoadedState) return

        _selectedExperience.value = experience
        val showtimeId = if (initialSelection) {
            args.selectedShowTimeId
        } else {
            when (initialSelection) {
                else -> experience.sessions.firstOrNull { !it.isDisabled }?.id ?: -1
            }
        }

        if (showtimeId == -1) {
            _seatPlanState.value = SeatsLoadState.Initial
            clearSelection()
        } else {
            selectShowtimeIndex(showtimeId)
        }
    }

    /**
     * The selection is cleared before the new id is stored, so seats from the previous session are
     * not carried over. The plan is loaded even when the session is disabled, with seatSelectable
     * left false.
     */
    fun selectShowtimeIndex(index: Int) {
        if (_orderState.value is OrderCalculationState.LoadedState) return
        val isBookable = _selectedExperience.value?.sessions
            ?.find { it.id == index }
            ?.isDisabled?.not() ?: false
        seatSelectable.value = isBookable
        clearSelection()

        _selectedIndex.value = index
        getSeatPlan()
    }


    /**
     * Success with at least one area gives Success; null data or no areas gives Initial. Error
     * codes null or 404 give Initial and other codes give Error. Loading gives Empty.
     */
    fun getSeatPlan() {
        // Cancel a seat plan request that is still running
        argsJob?.takeIf { it.isActive }?.cancel()
        argsJob = viewModelScope.launch {
            getSeatPlanUseCase.invoke(
                GetSeatPlanUseCaseParams(
                    _selectedIndex.value,
                    args.initializeOrder.order.id,
                    args.offer?.id
                )
            ).collect { result ->
                val newState = when (result) {
                    is Resource.Success -> {
                        val data = result.data
                        if (data != null && data.areasList.isNotEmpty())
                            SeatsLoadState.Success(data)
                        else
                            SeatsLoadState.Initial
                    }
                    is Resource.Error -> {
                        when (result.code) {
                            null, 404 -> SeatsLoadState.Initial
                            else -> SeatsLoadState.Error(result)
                        }
                    }

                    is Resource.Loading -> SeatsLoadState.Empty
                }
                _seatPlanState.value = newState
            }
        }
    }

    /**
     * Toggles a seat: it is removed if the ticket with the input's ticketTypeCode already holds an
     * equal seat, and otherwise it goes through the limit and wheelchair checks. Any pending
     * dialog is reset first.
     */
    fun selectSeat(seatInput: SelectSeatInput, dialogConfirm: Boolean = false) {
        if (_orderState.value is OrderCalculationState.LoadedState) return
        resetSeatDialog()
        val ticketState = TicketState(_seatPlan.value.data)
        val selectedSeat = ticketState.findByCode(seatInput.ticket.ticketTypeCode)
            ?.seats?.find { it == seatInput.seat }

        // A seat that is already selected gets deselected
        if (selectedSeat != null) {
            addSelectedSeat(seatInput.seatLabel) {
                _seatPlan.value = ticketState.removeSeat(seatInput)
            }
        } else {
            handleSeatSelection(seatInput, dialogConfirm) {
                _seatPlan.value = ticketState.addSeat(seatInput)
            }
        }
    }

    /**
     * The limit check uses equality, so with maxSeats 4 and four labels selected,
     * SelectLimitExceeded(4) is shown and the seat is not added.
     */
    private fun handleSeatSelection(seatInput: SelectSeatInput, dialogConfirm: Boolean, action: () -> Unit) {
        val selectedTicketLimit = args.initializeOrder.maxSeats
        if (_selectedSeats.value.size == selectedTicketLimit) {
            _resetSeatDialog.value = SeatSelectionEvent.SelectLimitExceeded(selectedTicketLimit)
        } else {
            val style = seatInput.seat.seatStyle
            val isWheelChair = style == SeatStyle.WheelChair || style == SeatStyle.WheelChairCompanion
            // A wheelchair or companion seat is added only with dialogConfirm; otherwise the
            // confirm event carries seatInput, so the UI can call selectSeat again with
            // dialogConfirm set to true.
            if (!isWheelChair || dialogConfirm) {
                action()
                _selectedSeats.value = _selectedSeats.value.plus(seatInput.seatLabel)
                getOrderCalculationResult()
            } else {
                _resetSeatDialog.value = when (style) {
                    SeatStyle.WheelChair ->
                        SeatSelectionEvent.ConfirmWheelChair(seatInput)
                    else -> SeatSelectionEvent.ConfirmCompanion(seatInput)
                }
            }
        }
    }

    /**
     * Submits the current tickets for the chosen session. On success, Data is emitted only when
     * the result carries data. Error code 2 emits Dismissed and any other error emits Error. The
     * state is Collapsed while loading and Expanded after.
     */
    fun setSeats() {
        if (_orderState.value is OrderCalculationState.LoadedState) return
        viewModelScope.launch {
            setSeatsUseCase.execute(
                params = SetSeatsUseCaseParams(
                    orderId = args.initializeOrder.order.id,
                    sessionId = _selectedIndex.value,
                    offerId = args.offer?.id,
                    tickets = _seatPlan.value.data
                )
            ).collect { result ->
                val newState = when (result) {
                    is Resource.Success -> {
                        result.data?.let { emitScreenEvent(PosterState.Data(it)) }
                        ExpandableState.Expanded
                    }
                    is Resource.Error -> {
                        when (result.code) {
                            2 ->
                                emitScreenEvent(PosterState.Dismissed)
                            else -> emitScreenEvent(PosterState.Error(result))
                        }
                        ExpandableState.Expanded
                    }
                    is Resource.Loading -> ExpandableState.Collapsed
                }
                _selectSeatsState.value = newState
            }
        }
    }

    /**
     * Not guarded by the LoadedState check, so sharing works during a calculation.
     */
    fun shareSeatsPlan() {
        viewModelScope.launch {
            shareSeatsPlanUseCase.invoke(
                ShareSeatsPlanUseCaseParams(
                    sessionId = _selectedIndex.value,
                    seats = arrayListOf<SeatPosition>().apply {
                        // Flattens the seat positions of every ticket into one list in ticket
                        // order.
                        _seatPlan.value.data.forEach {
                            addAll(it.seats.map { it.position })
                        }
                    }
                )
            ).collect { result ->
                val state = when (result) {
                    is Resource.Loading -> {
                        SeatSelectionState.Unselected
                    }
                    is Resource.Success -> {
                        emitScreenEvent(PosterState.ImageUrl(result.data))
                        SeatSelectionState.Selected
                    }
                    is Resource.Error -> {
                        emitScreenEvent(PosterState.Error(result))
                        SeatSelectionState.Selected
                    }
                }
                _shareSeatsPlanState.value = state
            }
        }
    }

    /**
     * Resets the tickets, labels, order state and processing flag, but leaves the seat plan load
     * state and the selected session unchanged.
     */
    fun clearSelection() {
        _seatPlan.value = TicketState(emptyList())
        _selectedSeats.value = arrayListOf()
        _orderState.value = OrderCalculationState.EmptyState()
        isProcessingFlow.value = false
    }

    fun resetSeatDialog() {
        _resetSeatDialog.value = SeatSelectionEvent.Reset
    }
}
