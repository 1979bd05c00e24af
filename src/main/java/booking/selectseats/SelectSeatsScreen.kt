/*
 * Builds the seat-selection screen for a booking. A SelectSeatsViewModel is created through Koin
 * from the booking view model's args, and its flows are collected into Compose state that the
 * layout and the action classes read. One-shot screen events go to SeatSelectionEventsCoroutine
 * together with the navigator, the shared sheetVisible flag and the seat plan. The seat-dialog
 * flow drives the wheelchair, companion and seat-limit dialogs. The column stacks a top bar, an
 * experiences row, a show-times row, a seat area that fills the leftover height and picks its
 * content from SeatsLoadState, and a bottom text button.
 */
package booking.selectseats

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking3.SelectSeatInput
import app.booking3.TicketState
import app.booking4.BookingViewModel
import app.film.FilmExperience
import app.navigation.RootNavigationHolder
import app.resource.R
import app.seats.SeatsExplanationComponent
import app.seats.SeatsViewComponent
import app.seats.footer.SeatsPlanEmptyComponent
import app.resource.ResourceIds
import app.resource.ResourceIdsQuaternary
import components.dialogs.showDialog
import components.dialogs.showIconDialog
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

private const val SCREEN_NAME = "selectSeats"

// State reads and writes the lambda classes of this screen go through.
internal fun readBooleanState(state: State<Boolean>): Boolean = state.value

internal fun readSelectedExperience(state: State<FilmExperience?>): FilmExperience? = state.value

internal fun readSelectedShowTimeId(state: State<Int>): Int = state.value

internal fun readSeatPlanResult(state: State<TicketState>): TicketState = state.value

/**
 * Writing through the MutableState makes every composable that read its value recompose.
 */
internal fun updateSheetVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

internal fun isExperiencesExpanded(state: MutableState<Boolean>): Boolean = state.value

internal fun setExperiencesExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

/**
 * Stores the given Int as a Float with no pixel-to-dp step, whereas the screen's own onSizeChanged
 * below divides by density.
 */
internal fun updateContainerHeight(state: MutableState<Float>, height: Int) {
    state.value = height.toFloat()
}

/**
 * Seat selection for the booking held by [bookingViewModel]: the experiences row, the seat plan
 * state and the actions to clear or share the selection.
 */
@Composable
fun selectSeatsScreen(
    bookingViewModel: BookingViewModel,
    navigator: DestinationsNavigator,
    rootNavigationHolder: RootNavigationHolder,
) {
    val bookingArgs = bookingViewModel.args
    // The view model takes the experience id, show time id, order and the order's offer from the
    // booking args. Koin applies these parameters only when it creates the instance, so a later
    // recomposition reuses the same view model with its first args.
    val viewModel: SelectSeatsViewModel = koinViewModel(parameters = {
        parametersOf(
            SelectSeatsViewModelArgs(
                bookingArgs.selectedExperienceId,
                bookingArgs.selectedShowTimeId,
                bookingArgs.initializeOrder,
                bookingArgs.initializeOrder.offer,
            )
        )
    })
    // This scope is tied to the composition and handed to the experiences row, so its jobs are
    // cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    val selectedExperience = viewModel.selectedExperienceFlow.collectAsState()
    val isSeatsBookable = viewModel.seatSelectable.collectAsState()
    val seatsState = viewModel.seatPlanStateFlow.collectAsState()
    val selectedSeatsState = viewModel.selectedSeatsFlow.collectAsState()
    // Drops null entries from the selected-seats list, so [A1, null, B4] becomes [A1, B4].
    // derivedStateOf recomputes only when the collected list changes, and the result feeds the top
    // bar content and the proceed action.
    val selectedSeats = remember { derivedStateOf { selectedSeatsState.value.filterNotNull() } }
    val selectedIndexState = viewModel.selectedIndexFlow.collectAsState()
    // No selected show time matches no session id.
    val selectedShowTimeId = remember { derivedStateOf { selectedIndexState.value ?: -1 } }
    // Both list states are created here and handed to the experiences row content, so that row
    // receives the show-times row's scroll state as well as its own.
    val experiencesListState = rememberLazyListState()
    val showTimesListState = rememberLazyListState()
    val seatPlan = viewModel.seatPlanFlow.collectAsState()
    // The seat plan's events: the share sheet for a shared plan, the checkout once the seats are set.
    val sheetVisible = remember { mutableStateOf(true) }
    // Keyed on the view model, so the collection starts once and restarts only if a different view
    // model instance arrives. collect suspends until the screen leaves composition, and the
    // handler is built once per collection with the states it is given.
    LaunchedEffect(viewModel) {
        val onEvent = SeatSelectionEventsCoroutine(navigator, SCREEN_NAME, sheetVisible, seatPlan)
        viewModel.screenEvents.collect { onEvent(it) }
    }
    // A wheelchair or companion seat is taken once confirmed; a tap past the order's limit says so.
    when (val dialog = viewModel.seatDialogFlow.collectAsState().value) {
        is SeatSelectionEvent.ConfirmWheelChair, is SeatSelectionEvent.ConfirmCompanion -> showIconDialog(
            visible = true,
            iconResId = if (dialog is SeatSelectionEvent.ConfirmWheelChair) R.drawable.ic_seat_wheelchair_available else R.drawable.ic_seat_wheelchair_companion_available,
            titleResId = if (dialog is SeatSelectionEvent.ConfirmWheelChair) R.string.seat_wheelchair_confirm_title else R.string.seat_companion_confirm_title,
            messageResId = if (dialog is SeatSelectionEvent.ConfirmWheelChair) R.string.seat_wheelchair_confirm_message else R.string.seat_companion_confirm_message,
            onConfirm = {
                val seat = (dialog as? SeatSelectionEvent.ConfirmWheelChair)?.seatInput ?: (dialog as SeatSelectionEvent.ConfirmCompanion).seatInput
                viewModel.selectSeat(seat, dialogConfirm = true)
            },
            onCancel = viewModel::resetSeatDialog,
        )
        is SeatSelectionEvent.SelectLimitExceeded -> showDialog(
            visible = true,
            content = null,
            title = "${dialog.maxSeats} " + pluralStringResource(ResourceIdsQuaternary.seats, dialog.maxSeats),
            messageResId = R.string.seat_limit_message,
            messageColorRes = R.string.ok,
            onConfirm = viewModel::resetSeatDialog,
        )
        else -> Unit
    }
    // Height of the seat map section in dp; the seat map spaces its rows to fill it.
    val seatsSectionHeight = remember { mutableStateOf(0f) }
    // Pixels per dp. onSizeChanged reports pixels, so dividing by this gives dp: a 1200 px tall
    // section at density 3 stores 400.
    val density = LocalDensity.current.density

    // Only the seat box carries weight(1f), so it takes whatever height the top bar, both rows and
    // the bottom button leave.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back arrow's action is built from the root navigation holder, not from the
            // destinations navigator that the events use.
            IconButton(onClick = OpenTicketAction(rootNavigationHolder)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // The weighted spacer pushes the action box to the end of the top bar.
            Spacer(modifier = Modifier.weight(1f))
            // The proceed action receives the State holders rather than their current values, so
            // it can read the selection and bookability at tap time.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .clickable(onClick = ProceedIfSelectedAction(viewModel, selectedSeats, isSeatsBookable)),
            ) {
                Row { TopBarActionsContent(selectedSeats) }
            }
        }
        LazyRow(
            state = experiencesListState,
            content = ExperiencesRowContent(
                bookingArgs.initializeOrder,
                SCREEN_NAME,
                selectedExperience,
                coroutineScope,
                viewModel,
                isSeatsBookable,
                experiencesListState,
                0,
                showTimesListState,
            ),
        )
        // The selected show time arrives as the derived id, so no selection reaches this row as
        // -1.
        LazyRow(
            state = showTimesListState,
            content = ExperiencesRowContent2(
                selectedExperience,
                SCREEN_NAME,
                selectedShowTimeId,
                viewModel,
                isSeatsBookable,
            ),
        )
        // Every size change writes the section height in dp to seatsSectionHeight, which the seat
        // view gets as its scale. Before the first measure the value is still 0.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
                .onSizeChanged { seatsSectionHeight.value = it.height / density },
            contentAlignment = Alignment.Center,
        ) {
            // Loading and Initial share the placeholder from SeatsScreenSingletons. Empty shows
            // the empty-plan component, and Success shows the seat map above
            // SeatsExplanationComponent. Any other state shows SeatsExplanationComponent alone.
            when (val state = seatsState.value) {
                SeatsLoadState.Loading, SeatsLoadState.Initial -> SeatsScreenSingletons.seatsScreenLambda()
                SeatsLoadState.Empty -> SeatsPlanEmptyComponent()
                is SeatsLoadState.Success -> Column {
                    // Areas fall back to an empty list when the result has no data. The
                    // highlighted seats are every seat of every seat-plan entry, flattened into
                    // one list.
                    SeatsViewComponent(
                        areas = state.data?.areasList.orEmpty(),
                        selectedSeats = seatPlan.value.data.flatMap { it.seats },
                        enabled = isSeatsBookable.value,
                        scale = seatsSectionHeight.value,
                        onScroll = {},
                        onSelectSeat = { seat, ticket, rowName, areaName ->
                            if (isSeatsBookable.value) {
                                // The tap is re-checked against isSeatsBookable at tap time. The
                                // callback's seat, ticket, row, area order is rearranged into
                                // SelectSeatInput's ticket, area, row, seat order. This call
                                // leaves out the dialogConfirm argument that the dialog's confirm
                                // sets to true.
                                viewModel.selectSeat(SelectSeatInput(ticket, areaName, rowName, seat))
                            }
                        },
                    )
                    SeatsExplanationComponent()
                }
                else -> SeatsExplanationComponent()
            }
        }
        // The bottom button's action is ClearSelectionAction with the view model and the
        // bookability state; align centres it across the column's width.
        TextButton(
            onClick = ClearSelectionAction(viewModel, isSeatsBookable),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            Text(text = stringResource(R.string.select_seats_continue))
        }
    }
}
