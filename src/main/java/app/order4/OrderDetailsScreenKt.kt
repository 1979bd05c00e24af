/*
 * Shows one order's details as a Compose screen whose visible sections depend on the order type
 * and on each state flow of an OrderDetailsViewModel. OrderDetailsScreen collects those flows,
 * sends user actions back as view-model calls, and turns one-shot screen events into snackbars or
 * a share sheet. When the order loads, it lays out a scrolling column of film title, reminder
 * switch, order card, cancellation button with hint, ticket save/share buttons and other films.
 * CancelOrderHintText and OtherFilmsComponent are private helpers that render one state each for
 * that column.
 */
package app.order4

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.booking3.CancellationBlockReason
import app.content.StaticPageType
import app.destinations.CancelOrderScreenDestination
import app.destinations.DynamicPageScreenDestination
import app.destinations.FilmDetailsDestination
import app.destinations.MainScreenDestination
import app.order5.OrderType
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import appstate.PaymentStatus
import androidx.activity.compose.BackHandler
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.Permission
import com.selmeto.commonui.core.utils.PermissionHelper
import com.selmeto.commonui.core.utils.rememberAppPermissionState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import commonui.components.LoadingIndicator
import commonui.components.PrimaryButtonState
import commonui.components.StepSize
import commonui.components.VerticalSpacer
import commonui.components.PrimaryButtonComponent
import kotlinx.coroutines.flow.collectLatest
import app.media.ShareHelper
import order_details_screen.components.FilmTitleAndDateComponent
import order_details_screen.components.OrderCardComponent
import order_details_screen.components.OrderRemindMeComponent
import order_details_screen.components.TicketSharingComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import snackbar.SnackbarMessage
import snackbar.SnackbarManager
import snackbar.SnackbarType
import state.ActionState
import state.ToggleState
import presentation.components.ErrorViewComponent
import presentation.components.InfoMessageComponent
import presentation.components.LoaderViewComponent
import components.TextTopAppBarComponent
import presentation.components.TopFilmsComponent

/**
 * Creates the view model from Koin with arguments remembered under orderId, orderScreenType, pair
 * and updateWalletBalance, so a fresh parameter lambda is built only when one of them changes; a
 * null pair is passed on as an empty string.
 */
@Composable
fun OrderDetailsScreen(
    orderId: String,
    pair: String? = null,
    updateWalletBalance: Boolean = false,
    navController: DestinationsNavigator,
    orderScreenType: OrderType,
    viewModel: OrderDetailsViewModel = koinViewModel(
        parameters = remember(orderId, orderScreenType, pair, updateWalletBalance) {
            { parametersOf(OrderDetailsViewModelArgs(orderId, orderScreenType, pair ?: "", updateWalletBalance)) }
        }
    ),
) {
    val context = LocalContext.current
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine that later shows this text.
    val ticketSavedMessage = stringResource(R.string.ticket_saved)

    // Each collectAsState below recomposes the screen when its flow emits, so every section reads
    // the latest view-model state directly.
    val orderDetailsState by viewModel.orderDetailsStateFlow.collectAsState()
    val shareImageState by viewModel.shareStateFlow.collectAsState()
    val remindMeStateFlow by viewModel.reminderStateFlow.collectAsState()
    val removeReminderState by viewModel.removeReminderStateFlow.collectAsState()
    val saveImageState by viewModel.downloadStateFlow.collectAsState()
    val otherFilmsListState by viewModel.filmsListStateFlow.collectAsState()
    val payCodeMessage by viewModel.qrCodeStateFlow.collectAsState()
    val orderCancellationState by viewModel.cancellationStateFlow.collectAsState()
    val cancellationCountDown by viewModel.minutesCountStateFlow.collectAsState()

    // Checkout and guest orders have no screen worth returning to, so system back skips it and
    // pops to the main screen while keeping the main screen on the stack.
    if (orderScreenType == OrderType.CheckoutOrder || orderScreenType == OrderType.GuestUserOrder) {
        BackHandler {
            navController.popBackStack(MainScreenDestination.route, inclusive = false)
        }
    }

    // Remembers whether the last tap was share (true) or save (false), so the permission callback,
    // which runs later, passes the same choice to loadTicketLink.
    var savedPush by remember { mutableStateOf(false) }
    // On grant the ticket link is loaded with the remembered share flag; on denial only a snackbar
    // explains that the permission is needed and nothing is loaded.
    val permissionState = rememberAppPermissionState(
        permission = Permission.WriteImages,
        onPermissionGranted = {
            viewModel.loadTicketLink(savedPush, context)
        },
        onPermissionNotGranted = {
            SnackbarManager.showMessage(context.getString(R.string.permission_needed_to_complete))
        }
    )
    val permissionHelper = PermissionHelper(permissionState)

    // The constant key starts this collector once for as long as the screen stays in composition;
    // collectLatest drops the handling of an older event when a newer one arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest {
            when (it) {
                is ShareEvent.ShareError -> SnackbarManager.showError(it.error)
                // A Cleared event shows the ticket-saved text resolved above, with a QR icon and
                // the default snackbar type.
                ShareEvent.Cleared -> SnackbarManager.showMessage(
                    SnackbarMessage(
                        message = ticketSavedMessage,
                        icon = R.drawable.ic_qr_code,
                        type = SnackbarType.Default
                    )
                )
                ShareEvent.Dismissed -> SnackbarManager.showMessage(R.string.reminder_added)
                ShareEvent.Cancelled -> SnackbarManager.showMessage(R.string.reminder_removed)
                is ShareEvent.ShareImageEvent -> ShareHelper.shareImage(context, it.data)
            }
        }
    }

    // Shared by the download button (false) and the share button (true). On Android 10 and later
    // the link is loaded at once. On older versions loading waits for the write-images permission
    // and continues in onPermissionGranted.
    val onSaveOrShareClicked: (Boolean) -> Unit = { share ->
        savedPush = share
        // Below Android 10 the write permission is requested first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.loadTicketLink(savedPush, context)
        } else {
            permissionHelper.requestPermission()
        }
    }

    // Error offers a retry that reloads the order, Idle shows a full-screen loader, and Success
    // with null data draws nothing because let is skipped; any other state also draws nothing.
    when (orderDetailsState) {
        is OrderDetailsResult.Error<*> -> ErrorViewComponent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            error = (orderDetailsState as OrderDetailsResult.Error<*>).error,
            onRetry = { viewModel.loadOrderDetails() }
        )
        OrderDetailsResult.Idle -> {
            LoaderViewComponent(modifier = Modifier.fillMaxSize())
        }
        is OrderDetailsResult.Success -> (orderDetailsState as OrderDetailsResult.Success).data?.let { order ->
            Scaffold(
                topBar = {
                    if (orderScreenType != OrderType.CheckoutOrder && orderScreenType != OrderType.GuestUserOrder) {
                        // Orders opened from lists get a title with an up button, while checkout
                        // and guest orders get a completed title whose Done action pops back to
                        // the main screen, just as the back handler does.
                        TextTopAppBarComponent(
                            title = stringResource(id = R.string.order_details_title),
                            onNavigationClick = { navController.navigateUp() }
                        )
                    } else {
                        TextTopAppBarComponent(
                            title = stringResource(id = R.string.order_completed_title),
                            actionText = stringResource(id = R.string.done),
                            onActionClick = {
                                navController.popBackStack(MainScreenDestination.route, inclusive = false)
                            }
                        )
                    }
                }
            ) {
                // Pushes the content below the top bar using the Scaffold's inner padding and
                // makes the whole column scroll, since the sections can be taller than the screen.
                Column(
                    modifier = Modifier
                        .padding(top = it.calculateTopPadding())
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The film title and date appear only for upcoming and history orders; the
                    // icon flag is set only when the order's payment status is Cancelled.
                    if (orderScreenType == OrderType.UpcomingOrder || orderScreenType == OrderType.HistoryOrder) {
                        FilmTitleAndDateComponent(
                            filmTitle = order.resolveFilmTitle(),
                            date = order.resolveShowtime(),
                            showIcon = order.status == PaymentStatus.Cancelled
                        )
                    }

                    // Since && binds tighter than ||, this reads as (upcoming and cancellation
                    // allowed and not cancelled) or checkout. cancellationAllowed is compared with
                    // true, so a null value counts as not allowed.
                    if (orderScreenType == OrderType.UpcomingOrder && viewModel.cancellationAllowed == true &&
                        order.status != PaymentStatus.Cancelled ||
                        orderScreenType == OrderType.CheckoutOrder
                    ) {
                        // The switch removes an existing reminder or adds a new one depending on
                        // order.hasReminder; the view model reports the result through the
                        // reminder flows and the Dismissed and Cancelled events.
                        OrderRemindMeComponent(
                            hasReminder = order.hasReminder,
                            isChecked = remindMeStateFlow == ActionState.ActionRunning || removeReminderState == ToggleState.ToggleLoading,
                            onSwitchClicked = {
                                if (order.hasReminder) viewModel.removeReminder() else viewModel.remindMe()
                            }
                        )
                    }

                    // The card shows the QR state from the view model; tapping its error state
                    // asks for the QR code again from the order's vistaBookingId.
                    OrderCardComponent(
                        order = order,
                        qrCodeImageState = payCodeMessage,
                        onQrCodeErrorClicked = {
                            viewModel.generateQrCode(order.vistaBookingId)
                        }
                    )

                    VerticalSpacer(height = 20.dp)

                    // An experience message appears for every type except history, and only when
                    // the order carries an experience title.
                    if (orderScreenType != OrderType.HistoryOrder && order.experienceTitle != null) {
                        InfoMessageComponent(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            text = order.experienceTitle.orEmpty(),
                            textStyle = CustomTextStyle.BodyRegular.copy(color = ThemeColors.primaryColor),
                            iconTint = ThemeColors.primaryColor
                        )

                        VerticalSpacer(height = 16.dp)
                    }

                    // The cancellation section exists only for upcoming orders that are not
                    // cancelled. Idle shows a fixed-height spinner and Success shows the button
                    // and hint; any other cancellation state shows nothing.
                    if (orderScreenType == OrderType.UpcomingOrder && order.status != PaymentStatus.Cancelled) {
                        when (orderCancellationState) {
                            OrderCancellationResult.Idle -> {
                                Box(
                                    modifier = Modifier.height(100.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    LoadingIndicator(
                                        size = 42.dp,
                                        color = ThemeColors.primaryColor,
                                        stepSize = StepSize.Large
                                    )
                                }
                            }
                            is OrderCancellationResult.Success -> {
                                val orderCancellationStatus =
                                    (orderCancellationState as OrderCancellationResult.Success).orderCancellationStatus
                                // The button is enabled only when the status says canCancel is
                                // true, so a null status leaves it disabled. It opens the cancel
                                // screen with the order's total cost as the refund amount and the
                                // status expiry as the valid date.
                                PrimaryButtonComponent(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .align(Alignment.CenterHorizontally),
                                    labelRes = R.string.cancel_order,
                                    color = ThemeColors.errorColor,
                                    state = if (orderCancellationStatus?.canCancel == true) PrimaryButtonState.Idle else PrimaryButtonState.Disabled,
                                    onClick = {
                                        navController.navigate(
                                            CancelOrderScreenDestination.buildRoute(
                                                orderId = orderId,
                                                refundAmount = order.totalCost,
                                                validDate = orderCancellationStatus?.expireAt
                                            )
                                        )
                                    }
                                )
                                VerticalSpacer()
                                // The countdown from minutesCountStateFlow is formatted here and
                                // handed down so the hint can insert it into its text.
                                CancelOrderHintText(
                                    state = orderCancellationState,
                                    formattedCountDown = DateFormatter.formatDuration(cancellationCountDown, context),
                                    onTermsAndConditionsClicked = {
                                        navController.navigate(
                                            DynamicPageScreenDestination.createRoute(StaticPageType.TermsAndConditions.toString())
                                        )
                                    }
                                )
                                VerticalSpacer()
                            }
                            else -> {}
                        }
                    }

                    // Uses the same grouping as the reminder switch, with guest orders added. Save
                    // and share both go through onSaveOrShareClicked so they share the permission
                    // path.
                    if (orderScreenType == OrderType.UpcomingOrder && viewModel.cancellationAllowed == true &&
                        order.status != PaymentStatus.Cancelled ||
                        orderScreenType == OrderType.CheckoutOrder || orderScreenType == OrderType.GuestUserOrder
                    ) {
                        TicketSharingComponent(
                            downloadTicketState = saveImageState,
                            shareTicketState = shareImageState,
                            downloadButtonOnClick = { onSaveOrShareClicked(false) },
                            shareButtonOnClick = { onSaveOrShareClicked(true) }
                        )
                    }

                    VerticalSpacer(height = 34.dp)

                    // Grouped as (checkout and not cancelled) or guest; in those cases the other
                    // films list is shown below the order.
                    if (orderScreenType == OrderType.CheckoutOrder && order.status != PaymentStatus.Cancelled || orderScreenType == OrderType.GuestUserOrder)
                        // Retry reloads films for the order's film id and the city of its cinema.
                        OtherFilmsComponent(
                            orderListState = otherFilmsListState,
                            navController = navController,
                            onRetry = {
                                viewModel.loadFilms(order.film?.id!!, order.cinema?.city?.id!!)
                            }
                        )

                }
            }
        }
        else -> {}
    }
}

/**
 * Builds the hint below the cancel button from the cancellation block reason. Blocked reasons use
 * a reason-specific text followed by an underlined, clickable terms link. No reason (or an
 * unlisted one) uses the description colour with the available hint and no link.
 */
@Composable
private fun CancelOrderHintText(
    state: OrderCancellationResult,
    formattedCountDown: String,
    onTermsAndConditionsClicked: () -> Unit
) {
    // Defaults stand when state is not Success: empty text in an unspecified colour with the terms
    // link still shown.
    var color = Color.Unspecified
    var text = ""
    var hasTerms = true

    if (state is OrderCancellationResult.Success) {
        when (state.orderCancellationStatus?.reason) {
            CancellationBlockReason.CancellationLimitationPerDay -> {
                text = stringResource(id = R.string.cancel_limit_per_day_hint)
            }
            CancellationBlockReason.CancellationLimitationPerWeek -> {
                text = stringResource(id = R.string.cancel_limit_per_week_hint)
            }
            CancellationBlockReason.OrderHasOffer -> {
                text = stringResource(id = R.string.cancel_order_has_offer_hint)
            }
            CancellationBlockReason.EWalletPaymentStrategyLimitation -> {
                text = stringResource(id = R.string.cancel_e_wallet_limitation_hint)
            }
            CancellationBlockReason.HasRefundPaymentRequest -> {
                text = stringResource(id = R.string.cancel_refund_request_hint)
            }
            CancellationBlockReason.SytaVoPaymentStrategyLimitation -> {
                text = stringResource(id = R.string.cancel_cashback_wallet_limitation_hint)
            }
            CancellationBlockReason.CloseToShowTime -> {
                // CloseToShowTime and the fallback branch are the only ones that insert the
                // formatted countdown into their string.
                text = stringResource(id = R.string.cancel_close_to_show_time_hint, formattedCountDown)
            }
            else -> {
                // This branch also covers a null status or null reason, so an order with no block
                // reason gets the available-to-cancel hint.
                color = ThemeColors.descriptionColor
                text = stringResource(id = R.string.cancel_order_available_hint, formattedCountDown)
                hasTerms = false
            }
        }
    }
    // Text as shown with the link, used to locate the link for the annotation
    val fullText = if (hasTerms) text + " " + stringResource(id = R.string.terms_and_conditions) else text

    // Always appends text and a space first, so when hasTerms is false the result still ends with
    // a trailing space.
    val annotatedString = buildAnnotatedString {
        val linkStyle = CustomTextStyle.Sp11Regular.copy(
            color = color
        ).toSpanStyle()

        pushStyle(linkStyle)
        append(text)
        append(" ")
        pop()

        if (hasTerms) {
            val terms = stringResource(id = R.string.terms_and_conditions)
            val clickableLinkStyle = CustomTextStyle.Sp11Regular.copy(
                color = ThemeColors.outlineColor,
                textDecoration = TextDecoration.Underline
            ).toSpanStyle()

            pushStyle(clickableLinkStyle)
            append(terms)
            pop()

            // Offsets come from fullText, which matches what was appended: for a 30-character text
            // the link starts at 31 (text plus the space) and ends at 31 plus the length of the
            // terms string.
            addStringAnnotation(
                tag = "terms_and_conditions_tag",
                annotation = terms,
                start = fullText.indexOf(terms),
                end = fullText.indexOf(terms) + terms.length
            )
        }
    }

    // A tap looks up annotations with the terms tag at the tapped offset. Any hit calls
    // onTermsAndConditionsClicked, and the annotation's value is not read. Taps outside the link
    // range do nothing.
    ClickableText(
        text = annotatedString,
        onClick = { offset ->
            annotatedString
                .getStringAnnotations(
                    tag = "terms_and_conditions_tag",
                    start = offset,
                    end = offset
                )
                .firstOrNull()?.let { _ ->
                    onTermsAndConditionsClicked()
                }
        },
        style = TextStyle.Default.copy(textAlign = TextAlign.Center),
        modifier = Modifier.padding(horizontal = 20.dp),
    )
}

/**
 * Renders the other-films list state: an error with retry, a loader while Idle, or the film row on
 * success. Any other state renders nothing.
 */
@Composable
private fun OtherFilmsComponent(
    orderListState: OrderListResult,
    navController: DestinationsNavigator,
    onRetry: () -> Unit
) {
    when (orderListState) {
        is OrderListResult.Error<*> -> ErrorViewComponent(
            error = orderListState.error,
            onRetry = { onRetry() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 20.dp
                )
        )
        OrderListResult.Idle -> LoaderViewComponent()
        is OrderListResult.Success -> {
            // A null list is treated as empty, and an empty list renders nothing at all, not even
            // the section title.
            val films = orderListState.data ?: emptyList()
            if (films.isNotEmpty()) {
                // The see-all link is hidden by a null label and given a no-op click; tapping a
                // film opens its details by id.
                TopFilmsComponent(
                    title = stringResource(id = R.string.other_films_title),
                    seeAllText = null,
                    films = { films },
                    onSeeAllClick = {},
                    onFilmClick = { film ->
                        navController.navigate(FilmDetailsDestination(filmId = film.id))
                    })
            }
        }
        else -> {}
    }
}
