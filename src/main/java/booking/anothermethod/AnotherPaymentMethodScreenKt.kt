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
import appbar.TextTopAppBarComponent
import booking.BookingSessionState
import app.booking4.BookingViewModel
import com.selmeto.commonui.core.utils.BackPressHandler
import com.selmeto.commonui.core.utils.ScreenState
import com.selmeto.commonui.core.utils.TagType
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
import dialogs.IconDialog
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import app.navigation.CreditCardResultRecipient
import app.navigation.MelnoLioResultRecipient
import app.navigation.RootNavigationHolder
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ordermodels.OrderStatus
import app.order5.OrderType
import payment.PaymentProcessState
import melnolio.PaymentSource
import appstate.PaymentStatus
import paymentmethods.PaymentMethod
import app.payment.ui.PaymentMethodListComponent
import presentation.R
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import stcverification.StcVerificationCodeResult
import testtags.componentTag
import testtags.elementTag
import app.theme.AppTextStyles
import app.theme.SubtitleTextColor
import app.theme.TitleTextColor
import timer.BookingSessionTimer
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import validation.FormValidator

@OptIn(ExperimentalLayoutApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AnotherPaymentMethodScreen(
    orderId: String,
    walletAmount: Double,
    selectedWallet: WalletPaymentOption,
    bookingViewModel: BookingViewModel,
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    viewModel: AnotherPaymentMethodViewModel = koinViewModel { parametersOf(AnotherPaymentMethodArgs(selectedWallet)) },
    creditCardResultRecipient: CreditCardResultRecipient,
    payment3DScreenResultRecipient: MelnoLioResultRecipient,
    resultNavigator: ResultBackNavigator<AnotherPaymentScreenResult>,
    stcPhoneNumberVerificationResultRecipient: ResultRecipient<StcPhoneNumberVerificationBookingScreenRouteDestination, StcVerificationCodeResult>
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current.density
    val isImeVisible = WindowInsets.isImeVisible
    val calendar = Calendar.getInstance(Locale.getDefault())
    // Calendar offsets are in milliseconds, so dividing by 60000 gives minutes. The sign is
    // flipped, so UTC+3 with no DST gives -(10800000 + 0) / 60000 = -180, the same sign convention
    // as a browser's getTimezoneOffset.
    val timeZoneOffset = -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000
    val userAgent = WebSettings.getDefaultUserAgent(context)
    // This converts dp to physical pixels. For example, 360dp at density 3.0 gives 1080.
    val screenWidth = (configuration.screenWidthDp.dp.value * density).toInt()
    // Available height excluding the top bar
    val screenHeight = (configuration.screenHeightDp.dp.value * density - 56 * density).toInt()
    val paymentProcessState by bookingViewModel.paymentProcessState.collectAsState()
    val cardPaymentState by viewModel.cardPaymentState.collectAsState()
    val paymentMethodsState by viewModel.paymentMethodsState.collectAsState()
    val selectedPaymentMethod by viewModel.selectedPaymentMethod.collectAsState()
    val showValidationError by viewModel.showValidationError.collectAsState()
    val cvvInput by viewModel.cvvInput.collectAsState()
    val bookingDetails by bookingViewModel.bookingDetails.collectAsState()
    val stcPhoneNumber by viewModel.stcPhoneNumber.collectAsState()
    val stcRequestState by viewModel.stcRequestState.collectAsState()
    val validator = FormValidator()
    val screenName = "another_payment_method_screen"

    // This is keyed on viewModel, so it runs once per view model instance with the bookingDetails
    // value from that first composition. Later changes to bookingDetails are not pushed here.
    LaunchedEffect(viewModel) {
        viewModel.setBookingDetails(bookingDetails)
    }

    var sessionExpired by remember { mutableStateOf(false) }

    // A verified OTP goes straight to payment with the phone number from the verification screen,
    // not stcPhoneNumber. A cancel or dismiss does nothing.
    stcPhoneNumberVerificationResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                when (val value = result.value) {
                    is StcVerificationCodeResult.OTPVerificationCode -> {
                        viewModel.processStcPayment(
                            orderId,
                            null,
                            null,
                            walletAmount,
                            userAgent,
                            timeZoneOffset,
                            screenWidth,
                            screenHeight,
                            value.phoneNumber,
                            value.otp
                        )
                    }
                    StcVerificationCodeResult.Dismissed -> Unit
                    else -> Unit
                }
            }
        }
    }

    // While a card or STC request is in flight, method selection, CVV entry and add-card are all
    // disabled.
    val isProcessing = cardPaymentState is CardPaymentState.Loading || stcRequestState is ScreenState.Loading

    var cardAdded by remember { mutableStateOf(false) }

    // cardAdded is reported to the caller so it knows a temporary card was added while this screen
    // was open.
    fun navigateBack() {
        resultNavigator.navigateBack(AnotherPaymentScreenResult(cardAdded))
    }

    BackPressHandler(onBack = { navigateBack() })

    // The top entry of the root back stack is popped first, so back from order details does not
    // return to it.
    val onOrderCompleted: () -> Unit = {
        val message = context.getString(R.string.booking_complete_success_msg)
        SnackbarManager.show(
            SnackbarMessage(
                message = message,
                icon = R.drawable.ic_success,
                type = SnackbarType.Success
            )
        )
        rootNavController.navController.popBackStack()
        rootNavController.navController.navigate(
            OrderDetailsScreenDestination.build(orderId, viewModel.selectedPaymentMethodName, true, OrderType.CheckoutOrder)
        )
    }

    // This collects for the whole time the screen is in composition. collectLatest cancels
    // handling of an earlier event when a newer one arrives.
    LaunchedEffect(true) {
        viewModel.processOrderEvents.collectLatest { event ->
            when (event) {
                is OrderProcessEvent.Processed -> {
                    event.response?.let { response ->
                        viewModel.setTransactionId(response.order.transactionId)
                        // A Done order needs no 3DS step. An order that is not done and has no
                        // redirect URL is treated as failed. Any other order goes through 3DS.
                        if (response.order.status == OrderStatus.Done) {
                            onOrderCompleted()
                        } else if (response.redirectUrl.isNullOrEmpty()) {
                            SnackbarManager.showErrorRes(R.string.payment_error_msg)
                        } else {
                            // Booking details are refreshed from the order before leaving for 3DS.
                            bookingViewModel.updateBookingDetails(response.order.bookingDetails)
                            // redirectUrl is known to be non-empty here. threeDsRequest is
                            // asserted, so every redirect must come with it.
                            rootNavController.navigator.navigate(
                                MelnoLioScreenRouteDestination.buildRoute(
                                    response.order.orderNumber,
                                    PaymentSource.ORDER_PAYMENT,
                                    response.redirectUrl!!,
                                    response.threeDsRequest!!,
                                    response.returnUrl,
                                    response.cancelUrl,
                                    response.order.transactionId
                                )
                            )
                        }
                    }
                }
                is OrderProcessEvent.Failed -> SnackbarManager.showErrorMessage(event.message)
                is OrderProcessEvent.StcVerificationRequired -> {
                    // The verification screen returns through
                    // stcPhoneNumberVerificationResultRecipient, which then triggers
                    // processStcPayment.
                    navigator.navigate(
                        StcPhoneNumberVerificationBookingScreenRouteDestination.buildRoute(
                            stcPhoneNumber,
                            event.referenceId,
                            event.otpTimeout
                        )
                    )
                }
            }
        }
    }

    payment3DScreenResultRecipient.recipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> viewModel.onMelnoLioClosed()
            is NavResult.Value -> {
                // onMelnoLioClosed runs whether 3DS was cancelled or finished. Only a finished
                // result updates paymentProcessState, which the when below acts on.
                viewModel.onMelnoLioClosed()
                bookingViewModel.updatePaymentProcessState(
                    when (result.value.status) {
                        PaymentStatus.Success -> PaymentProcessState.Success
                        PaymentStatus.Failure -> PaymentProcessState.Failure
                    }
                )
            }
        }
    }

    // This is evaluated during composition, not in an effect, so it runs on every recomposition
    // while the state holds.
    when (paymentProcessState) {
        is PaymentProcessState.Failure -> bookingViewModel.processFinished()
        PaymentProcessState.Idle -> Unit
        PaymentProcessState.Success -> {
            bookingViewModel.processFinished()
            onOrderCompleted()
        }
    }

    creditCardResultRecipient.recipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // A newly added card is only selected, with isNewCard cleared, and the user still
                // has to press pay. An existing card picked from the sheet is charged right away
                // with the CVV it carries.
                if (result.value.card.isNewCard) {
                    viewModel.setSelectedCard(result.value.card.copy(isNewCard = false))
                    cardAdded = true
                } else {
                    viewModel.setSelectedCard(result.value.card)
                    focusManager.clearFocus()
                    viewModel.payWithCard(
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
                onBackClick = { navigateBack() }
            ) {
                // Once the session is seen as Expired, sessionExpired stays true for the life of
                // this screen and keeps the dialog below shown.
                val sessionState by bookingViewModel.sessionState.collectAsState()
                if (sessionState is BookingSessionState.Expired) {
                    sessionExpired = true
                }
                BookingSessionTimer(
                    sessionState,
                    Modifier.padding(horizontal = 10.dp).elementTag(screenName, "booking_session", "timer")
                )
            }
        },
        bottomBar = {
            if (!isImeVisible) {
                // The order of checks matters: every Disabled case wins over Loading, so a missing
                // CVV or a blank phone number shows Disabled even while a request is running.
                val buttonState = when {
                    selectedPaymentMethod == null -> PrimaryButtonState.Disabled
                    selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod && cvvInput.isNullOrEmpty() ->
                        PrimaryButtonState.Disabled
                    selectedPaymentMethod is PaymentMethod.StcPaymentMethod && stcPhoneNumber.isBlank() ->
                        PrimaryButtonState.Disabled
                    cardPaymentState is CardPaymentState.Loading || stcRequestState is ScreenState.Loading ->
                        PrimaryButtonState.Loading
                    else -> PrimaryButtonState.Idle
                }
                AnotherPaymentMethodFooter(
                    buttonState,
                    onPay@{
                        // After a completed card payment, further taps are ignored so no second
                        // payment starts.
                        if (cardPaymentState is CardPaymentState.Completed) return@onPay
                        if (selectedPaymentMethod == null) {
                            val message = context.getString(R.string.select_payment_method_msg)
                            SnackbarManager.show(
                                SnackbarMessage(
                                    message = message,
                                    icon = R.drawable.ic_info,
                                    type = SnackbarType.Default
                                )
                            )
                            return@onPay
                        }
                        if (selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod) {
                            // The explicit cast is needed because a delegated property cannot be
                            // smart cast.
                            val card = (selectedPaymentMethod as PaymentMethod.CreditCardPaymentMethod).card
                            // Pay does nothing when the selected card has no CVV. This check reads
                            // the card's own CVV, not cvvInput, which gates the button.
                            if (card.cvv.isNullOrEmpty()) return@onPay
                            viewModel.payWithCard(
                                orderId,
                                card.id,
                                card.cvv,
                                walletAmount,
                                userAgent,
                                timeZoneOffset,
                                screenWidth,
                                screenHeight
                            )
                        } else if (selectedPaymentMethod is PaymentMethod.StcPaymentMethod) {
                            // Focus is cleared first so the phone field is not being edited while
                            // it is validated.
                            focusManager.clearFocus()
                            if (validator.validate()) {
                                // No payment starts here. A StcVerificationRequired event leads to
                                // the OTP screen, and the payment starts once a code comes back.
                                viewModel.requestStcVerification(orderId)
                            }
                        }
                    },
                    walletAmount,
                    selectedWallet.label
                )
            }
        }
    ) {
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
                PaymentMethodListComponent(
                    paymentMethodsState,
                    selectedPaymentMethod,
                    null,
                    Modifier.fillMaxWidth().weight(1f).componentTag(screenName, "payment_methods", TagType.Component),
                    { value -> viewModel.updateCvv(value) },
                    !isProcessing,
                    showValidationError,
                    stringResource(R.string.payment_methods_label),
                    onAddCardClick = {
                        focusManager.clearFocus()
                        if (!isProcessing) {
                            // The sheet opens in temporary-card mode with the booking total, and
                            // its result arrives through creditCardResultRecipient.
                            rootNavController.navigator.navigate(
                                CreditCardBottomSheetDestination.createRoute(
                                    CardEntryMode.ADD_TEMP_CARD,
                                    orderId,
                                    amount = bookingViewModel.totalAmount
                                )
                            )
                        }
                    },
                    showAddCard = true,
                    isAddCardEnabled = !isProcessing,
                    validator = validator,
                    stcPhoneNumber = stcPhoneNumber,
                    onStcPhoneNumberChange = viewModel::updateStcPhoneNumber,
                    onPaymentMethodSelected = { paymentMethod ->
                        if (!isProcessing) {
                            if (paymentMethod is PaymentMethod.CreditCardPaymentMethod) {
                                viewModel.selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(paymentMethod.card))
                            } else if (paymentMethod is PaymentMethod.StcPaymentMethod) {
                                viewModel.selectPaymentMethod(PaymentMethod.StcPaymentMethod)
                            }
                        }
                    }
                )
                VerticalSpacer()
            }
        }
    }

    // OK pops back to the main screen and keeps it on the stack, since inclusive is false.
    IconDialog(
        sessionExpired,
        R.drawable.ic_session_expired,
        R.string.session_expired_title,
        R.string.session_expired_msg,
        btnMsg = R.string.back_to_home,
        onOkClick = {
            rootNavController.navController.popBackStack(MainScreenDestination.route, false)
        }
    )
}
