/*
 * Runs the booking screen where an order is paid with a saved card, a newly added card or the
 * other payment method, while a session timer shows in the top bar. State flows from
 * AnotherPaymentMethodViewModel and BookingViewModel are collected into Compose state, and the pay
 * button, list callbacks and navigation results all call back into the view model. A card payment
 * goes through payOrder. Its ProcessOrder event then completes the order, shows an error, or opens
 * the MelnoLio redirect screen, whose result comes back through payment3DScreenResultRecipient.
 * The other method first sends a verification code, opens the STC verification screen, and calls
 * payOrder with the code it returns.
 */
package booking.anothermethod

import android.annotation.SuppressLint
import android.webkit.WebSettings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.TextTopAppBarComponent
import app.booking4.SessionState
import app.booking4.BookingViewModel
import androidx.activity.compose.BackHandler as BackPressHandler
import com.selmeto.commonui.core.utils.ScreenState
import com.selmeto.commonui.core.utils.ComponentType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import app.velvelix.CardEntryMode
import app.destinations.CreditCardBottomSheetDestination
import app.destinations.MainScreenDestination
import app.destinations.OrderDetailsScreenDestination
import app.destinations.MelnoLioScreenRouteDestination
import app.destinations.StcPhoneNumberVerificationBookingScreenRouteDestination
import components.dialogs.showIconDialog
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import app.navigation.CreditCardResultRecipient
import app.navigation.MelnoLioResultRecipient
import app.navigation.RootNavigationHolder
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.order5.OrderType
import melnolio.PaymentType
import melnolio.Outcome
import appstate.PaymentStatus
import app.payment.ui.PaymentMethod
import app.payment.ui.PaymentMethodListComponent
import presentation.R
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import app.stc.verification.VerificationNavResult
import ui.ext.testTag
import ui.ext.testTagText
import app.theme.AppTextStyles
import app.theme.SubtitleTextColor
import app.theme.TitleTextColor
import booking.components.BookingSessionTimerComponent
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import commonui.form.FormState

/**
 * The ExperimentalLayoutApi opt-in is needed for WindowInsets.isImeVisible. The default viewModel
 * is built by Koin with the selected wallet wrapped in AnotherPaymentMethodArgs.
 */
@OptIn(ExperimentalLayoutApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AnotherPaymentMethodScreen(
    orderId: String,
    walletAmount: Double,
    selectedWallet: AnotherPaymentMethodSelectedWallet,
    bookingViewModel: BookingViewModel,
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    viewModel: AnotherPaymentMethodViewModel = koinViewModel { parametersOf(AnotherPaymentMethodArgs(selectedWallet)) },
    creditCardResultRecipient: CreditCardResultRecipient,
    payment3DScreenResultRecipient: MelnoLioResultRecipient,
    resultNavigator: ResultBackNavigator<AnotherPaymentScreenResult>,
    stcPhoneNumberVerificationResultRecipient: ResultRecipient<StcPhoneNumberVerificationBookingScreenRouteDestination, VerificationNavResult>
) {
    // Focus is cleared before a card is charged, before the other method is validated and when
    // add-card is tapped, so the keyboard closes before the next step.
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current.density
    // When the keyboard is visible, the bottom bar with the pay button is not composed at all.
    val isImeVisible = WindowInsets.isImeVisible
    // None of these device values are remembered, so each recomposition computes them again. The
    // same values go into all three payOrder calls.
    val calendar = Calendar.getInstance(Locale.getDefault())
    // The offset is in minutes, with positive zones giving negative values. For UTC+3 with no DST,
    // ZONE_OFFSET is 10,800,000 ms, and negating and dividing by 60,000 gives -180.
    val timeZoneOffset = -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000
    val userAgent = WebSettings.getDefaultUserAgent(context)
    // These are physical pixels. With screenWidthDp 360 and density 3.0, the width is 1080. With
    // screenHeightDp 800, the height below is 800×3 − 56×3 = 2232.
    val screenWidth = (configuration.screenWidthDp.dp.value * density).toInt()
    // Available height excluding the top bar
    val screenHeight = (configuration.screenHeightDp.dp.value * density - 56 * density).toInt()
    // The local names here follow the flows as read. For example, cvvInput comes from
    // selectedCardNumber and stcPhoneNumber comes from cvvInputFlow, so a change to either side
    // must keep this pairing.
    val cardPaymentState by viewModel.sheetStateFlow.collectAsState()
    val paymentMethodsState by viewModel.cardsStateFlow.collectAsState()
    val selectedPaymentMethod by viewModel.selectedPaymentMethodFlow.collectAsState()
    val showValidationError by viewModel.submittingFlow.collectAsState()
    val cvvInput by viewModel.selectedCardNumber.collectAsState()
    val bookingDetails by bookingViewModel.offerInputModel.collectAsState()
    val stcPhoneNumber by viewModel.cvvInputFlow.collectAsState()
    val stcRequestState by viewModel.sendCodeStateFlow.collectAsState()
    // This form state is shared with PaymentMethodListComponent as formState, and the pay button's
    // validateAll checks the entry for the other method against it.
    val validator = remember { FormState() }
    val screenName = "another_payment_method_screen"

    // The key is the view model instance, so cards load once per instance, using the
    // bookingDetails value read at the time of that first launch.
    LaunchedEffect(viewModel) {
        viewModel.loadCreditCards(bookingDetails)
    }

    // It is only ever set to true, when the top bar sees an expired session, so the expiry dialog
    // stays shown until the user confirms it.
    var sessionExpired by remember { mutableStateOf(false) }
    // Token of the first verification code sent; a resend replaces it, so the payment after OTP
    // entry carries the token the verification screen returns.
    var stcPaymentToken by remember { mutableStateOf<String?>(null) }

    // The verification screen hands back both the entered code and a phone value. Cancel results
    // at either level do nothing.
    stcPhoneNumberVerificationResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                when (val value = result.value) {
                    is VerificationNavResult.Verified -> {
                        // No card id or CVV is sent here. The OTP code and the phone value
                        // returned by the verification screen go in as stcOtpVerificationCode and
                        // stcPaymentToken.
                        viewModel.payOrder(
                            orderId,
                            null,
                            null,
                            walletAmount,
                            userAgent,
                            timeZoneOffset,
                            screenWidth,
                            screenHeight,
                            stcOtpVerificationCode = value.code,
                            stcPaymentToken = value.phone
                        )
                    }
                    VerificationNavResult.Cancelled -> Unit
                    else -> Unit
                }
            }
        }
    }

    // While a card or STC request is in flight, method selection, CVV entry and add-card are all
    // disabled.
    // AnotherPaymentMethodViewModel marks a payment in flight with PaymentUiState.Success and a
    // finished one with Failure, and a code request in flight with ScreenState.Empty.
    val isProcessing = cardPaymentState is PaymentUiState.Success || stcRequestState is ScreenState.Empty

    // This is set only after a new card is added from the sheet, and it is reported to the caller
    // when this screen closes.
    var cardAdded by remember { mutableStateOf(false) }

    // Both the system back handler and the top bar's navigation icon leave through here, so the
    // caller always receives a result.
    fun navigateBack() {
        resultNavigator.navigateBack(AnotherPaymentScreenResult(cardAdded))
    }

    BackPressHandler(onBack = { navigateBack() })

    // It first pops the current entry, then opens order details with this orderId and the session
    // id of the booking's initial order, as a CheckoutOrder.
    val onOrderCompleted: () -> Unit = {
        val message = context.getString(R.string.booking_complete_success_msg)
        SnackbarManager.showMessage(
            SnackbarMessage(
                message = message,
                icon = R.drawable.ic_success,
                type = SnackbarType.Success
            )
        )
        rootNavController.navController.popBackStack()
        rootNavController.navController.navigate(
            OrderDetailsScreenDestination.build(orderId, bookingViewModel.args.initializeOrder.order.userSessionId, true, OrderType.CheckoutOrder)
        )
    }

    // A constant key starts this collector once for as long as the screen stays in composition.
    // Each one-off view model event is handled here.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is PaymentAction.ProcessOrder -> {
                    // A ProcessOrder event with no payOrder response is ignored. A Done order
                    // completes the booking. An empty or missing redirect is shown as a generic
                    // payment error. Anything else opens the redirect screen.
                    event.payOrder?.let { response ->
                        if (response.order.status == PaymentStatus.Done) {
                            onOrderCompleted()
                        } else if (response.redirect.isNullOrEmpty()) {
                            SnackbarManager.showErrorResource(R.string.payment_error_msg)
                        } else {
                            // redirect is known to be non-empty here. redirectType is
                            // asserted, so every redirect must come with it.
                            rootNavController.destinationsNavigator.navigate(
                                MelnoLioScreenRouteDestination.buildRoute(
                                    response.order.id,
                                    PaymentType.ORDER_PAYMENT,
                                    response.redirect!!,
                                    response.redirectType!!,
                                    response.successLink,
                                    response.failureLink,
                                    response.order.userSessionId
                                )
                            )
                        }
                    }
                }
                is PaymentAction.ShowError -> SnackbarManager.showError(event.error)
                is PaymentAction.OnSendStcVerificationCodeSent -> {
                    // The verification screen returns through
                    // stcPhoneNumberVerificationResultRecipient, which then triggers
                    // payOrder with the code.
                    stcPaymentToken = event.stcPaymentToken
                    // The verification route is built from the current phone entry, the event's
                    // retry delay and its token.
                    navigator.navigate(
                        StcPhoneNumberVerificationBookingScreenRouteDestination.buildRoute(
                            stcPhoneNumber,
                            event.retryAfter,
                            event.stcPaymentToken
                        )
                    )
                }
            }
        }
    }

    // The redirect screen's result lands here. resetSheetState is called before the outcome is
    // checked, so a Failure only leaves the user on this screen to try again.
    payment3DScreenResultRecipient.recipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> viewModel.resetSheetState()
            is NavResult.Value -> {
                // resetSheetState runs whether 3DS was cancelled or finished. Only a successful
                // result completes the order.
                viewModel.resetSheetState()
                when (result.value.result) {
                    Outcome.Success -> onOrderCompleted()
                    Outcome.Failure -> Unit
                }
            }
        }
    }

    // The saveCard flag on the returned card decides between the two paths. The added card is
    // stored with saveCard set to false.
    creditCardResultRecipient.recipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // A newly added card is only selected, with saveCard cleared, and the user still
                // has to press pay. An existing card picked from the sheet is charged right away
                // with the CVV it carries.
                if (result.value.card.saveCard) {
                    viewModel.addCreditCard(result.value.card.copy(saveCard = false))
                    cardAdded = true
                } else {
                    viewModel.selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(result.value.card))
                    focusManager.clearFocus()
                    // The card's own cvv is used here, not the CVV typed on this screen.
                    viewModel.payOrder(
                        orderId,
                        result.value.card.id,
                        result.value.card.cvv,
                        walletAmount,
                        userAgent,
                        timeZoneOffset,
                        screenWidth,
                        screenHeight
                    )
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TextTopAppBarComponent(
                title = stringResource(R.string.another_payment_method_title),
                onNavigationClick = { navigateBack() }
            ) {
                // The timer is drawn inside the top bar's content lambda. Expiry is noticed there
                // as a side effect of that composition.
                val sessionState by bookingViewModel.sessionState.collectAsState()
                if (sessionState is SessionState.Expired) {
                    sessionExpired = true
                }
                BookingSessionTimerComponent(
                    sessionState,
                    Modifier.padding(horizontal = 10.dp).testTagText(screenName, "booking_session", "timer")
                )
            }
        },
        bottomBar = {
            if (!isImeVisible) {
                // The cases are checked in order, so a missing selection, a missing CVV or a blank
                // phone shows Disabled even while a request is in flight. Loading shows only once
                // the inputs are complete.
                val buttonState = when {
                    selectedPaymentMethod == null -> PrimaryButtonState.Disabled
                    selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod && cvvInput.isNullOrEmpty() ->
                        PrimaryButtonState.Disabled
                    selectedPaymentMethod is PaymentMethod.OtherPaymentMethod && stcPhoneNumber.isBlank() ->
                        PrimaryButtonState.Disabled
                    cardPaymentState is PaymentUiState.Success || stcRequestState is ScreenState.Empty ->
                        PrimaryButtonState.Loading
                    else -> PrimaryButtonState.Idle
                }
                // The footer also receives the wallet amount passed to this screen and the amount
                // stored on the selected wallet.
                AnotherPaymentMethodFooterComponent(
                    buttonState,
                    onPay@{
                        // A Failure sheet state blocks a new payment until resetSheetState runs
                        // after the redirect screen returns.
                        if (cardPaymentState is PaymentUiState.Failure) return@onPay
                        if (selectedPaymentMethod == null) {
                            val message = context.getString(R.string.select_payment_method_msg)
                            SnackbarManager.showMessage(
                                SnackbarMessage(
                                    message = message,
                                    icon = R.drawable.ic_info,
                                    type = SnackbarType.Default
                                )
                            )
                            return@onPay
                        }
                        // The check below reads the cvv stored on the selected card object, not
                        // cvvInput, so the button can be enabled while the tap still does nothing.
                        if (selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod) {
                            val card = (selectedPaymentMethod as PaymentMethod.CreditCardPaymentMethod).card
                            if (card.cvv.isNullOrEmpty()) return@onPay
                            viewModel.payOrder(
                                orderId,
                                card.id,
                                card.cvv,
                                walletAmount,
                                userAgent,
                                timeZoneOffset,
                                screenWidth,
                                screenHeight
                            )
                        } else if (selectedPaymentMethod is PaymentMethod.OtherPaymentMethod) {
                            focusManager.clearFocus()
                            // A verification code is requested only when every field in the shared
                            // form is valid. Otherwise the form state keeps the errors.
                            if (validator.validateAll()) {
                                viewModel.sendStcVerificationCode(orderId)
                            }
                        }
                    },
                    walletAmount,
                    selectedWallet.walletAmount
                )
            }
        }
    ) {
        // The inner column takes all leftover height, and the list takes the remaining height
        // inside it.
        Column(modifier = Modifier.padding(it).fillMaxSize()) {
            Column(modifier = Modifier.weight(1f).padding(horizontal = 20.dp)) {
                VerticalSpacer()
                Text(
                    text = stringResource(R.string.payment_method_heading),
                    style = AppTextStyles.title.copy(color = TitleTextColor)
                )
                VerticalSpacer(24.dp)
                Text(
                    text = stringResource(R.string.payment_method_subheading),
                    style = AppTextStyles.body.copy(color = SubtitleTextColor)
                )
                VerticalSpacer(16.dp)
                // Selection, the new-entry field and add-card are all turned off while
                // isProcessing is true. The text callback writes into updateSelectedCardNumber.
                PaymentMethodListComponent(
                    paymentMethodsState,
                    selectedPaymentMethod,
                    null,
                    Modifier.fillMaxWidth().weight(1f).testTag(screenName, "payment_methods", ComponentType.Component),
                    { value -> viewModel.updateSelectedCardNumber(value) },
                    !isProcessing,
                    showValidationError,
                    stringResource(R.string.payment_methods_label),
                    onAdd = {
                        focusManager.clearFocus()
                        if (!isProcessing) {
                            // The sheet opens in ADD_TEMP_CARD mode with the session's payment
                            // gateway config. Its result comes back through
                            // creditCardResultRecipient.
                            rootNavController.destinationsNavigator.navigate(
                                CreditCardBottomSheetDestination.createRoute(
                                    CardEntryMode.ADD_TEMP_CARD,
                                    orderId,
                                    paymentGateway = bookingViewModel.getSessionConfig()
                                )
                            )
                        }
                    },
                    showNewCardForm = true,
                    newCardEnabled = !isProcessing,
                    formState = validator,
                    newCardText = stcPhoneNumber,
                    onNewCardTextChange = viewModel::setCvvInput,
                    onSelect = { paymentMethod ->
                        if (!isProcessing) {
                            // A card choice is wrapped again in a new CreditCardPaymentMethod. The
                            // other method is selected as its single shared object.
                            if (paymentMethod is PaymentMethod.CreditCardPaymentMethod) {
                                viewModel.selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(paymentMethod.card))
                            } else if (paymentMethod is PaymentMethod.OtherPaymentMethod) {
                                viewModel.selectPaymentMethod(PaymentMethod.OtherPaymentMethod)
                            }
                        }
                    }
                )
                VerticalSpacer()
            }
        }
    }

    // Confirming pops the root stack back to the main screen. The inclusive argument is false, so
    // the main screen itself stays on the stack.
    showIconDialog(
        sessionExpired,
        R.drawable.ic_session_expired,
        R.string.session_expired_title,
        R.string.session_expired_msg,
        messageColorRes = R.string.back_to_home,
        onConfirm = {
            rootNavController.navController.popBackStack(MainScreenDestination.route, false)
        }
    )
}
