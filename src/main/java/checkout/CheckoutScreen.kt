/*
 * Builds the checkout screen of a booking flow: the order summary, the contact details or guest
 * form, the payment options, the applied offer or voucher entry, and a bottom bar whose button
 * starts payment. CheckoutScreen collects state from CheckoutViewModel, BookingViewModel and
 * VoucherComponentViewModel as Compose state and passes it down to private section composables,
 * which call back into CheckoutViewModel. Payment progress comes back in two ways: as one-shot
 * screen events, and as navigation results from the card sheet, Stc verification, another-payment
 * and MelnoLio screens. Each handler either pays, reloads the card list, or records an outcome in
 * BookingViewModel. A recorded Success is picked up on the next composition, which clears it and
 * opens the order details.
 */
package checkout

import android.webkit.WebSettings
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import booking.anothermethod.AnotherPaymentMethodSelectedWallet
import booking.anothermethod.AnotherPaymentScreenResult
import an.CheckoutAuthFlowResult
import app.booking4.BookingViewModel
import app.navigation.TopUpState
import bottomsheet.BaseBottomSheetComponent
import checkout.components.CheckoutPaymentOptionsComponent
import checkoutcomponents.CheckoutTimerComponent
import checkoutcomponents.CompleteProfileBanner
import checkout.components.ContactInfoDetailsComponent
import checkout.components.ContactInfoHeaderComponent
import checkout.components.UseCardForOfferResultDialog
import checkout.state.GuestUserDataState
import checkout.state.PaymentMethodCheckState
import checkoutstate.PaymentResult
import checkout.state.PayGuestUserOrderState
import checkout.state.PaymentState
import checkout.state.ProcessState
import checkout.state.ScreenInfo
import checkout.state.StcDataState
import androidx.activity.compose.BackHandler as BackPressHandler
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.ScreenState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import presentation.components.ExpandableView
import components.ImageTopAppBarComponent
import components.InfoCardComponent
import components.InfoCardType
import app.velvelix.CardEntryMode
import app.velvelix.CreditCardBottomSheetResult
import app.destinations.AnotherPaymentMethodScreenDestination
import app.destinations.AuthFlowStartScreenDestination
import app.destinations.BookingScreenDestination
import app.destinations.CheckoutAuthFlowStartRouteDestination
import app.destinations.CompleteProfileScreenDestination
import app.destinations.CreditCardBottomSheetDestination
import app.destinations.EditProfileScreenDestination
import app.destinations.OrderDetailsScreenDestination
import app.destinations.StcPhoneNumberVerificationBookingScreenRouteDestination
import app.destinations.MyWalletScreenRouteDestination
import components.dialogs.showIconDialog
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.lengthValidator
import commonui.form.userNameValidator
import commonui.form.phoneNumberValidator
import commonui.form.requiredValidator
import wallet.ui.renderButton as HomeWalletButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.commonui.models.OfferInputModel
import app.commonui.models.GuestUserUIModel
import app.commonui.models.OrderUiModel
import app.commonui.models.PaymentDetailsUIModel
import app.commonui.models.toDomainModel as toCheckoutOrder
import app.commonui.models.toOffer
import app.navigation.CreditCardResultRecipient
import app.navigation.MelnoLioResultRecipient
import app.navigation.RootNavigationHolder
import app.offers.applyoffer.DeleteOfferConfirmationDialog
import ui.ext.getTitle as displayTitle
import ui.ext.isBin as isBankOffer
import app.destinations.MelnoLioScreenRouteDestination
import app.voucher.VoucherEvent
import appstate.PaymentStatus
import melnolio.PaymentType
import orderdetails.OrderDetailsHeaderComponent
import app.order.OrderDetailsInfoComponent
import app.order5.OrderType
import app.booking3.Order
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import melnolio.Outcome
import melnolio.MelnoLioScreenResult
import app.payment.ui.CardListResult
import app.payment.ui.PaymentMethod
import resources.R
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import app.stc.verification.VerificationNavResult
import app.theme.AppColors
import app.theme.AppTypography
import commonui.components.HorizontalSpacer
import commonui.components.PriceComponent
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import app.user.model.User
import app.user.model.VerificationStatus
import app.voucher.ApplyVoucherBottomSheet
import app.voucher.VoucherComponent
import app.voucher.VoucherComponentViewModel
import app.voucher.VoucherSheetState
import java.util.Calendar
import java.util.Locale

/**
 * Holds all checkout state and every result handler, and passes slices of that state to the
 * sections below. The default checkoutViewModel is created by Koin with
 * parametersOf(orderUIModel.toCheckoutOrder()), so the view model starts from the order given to
 * the screen. From then on, the screen reads the order from orderFlow, except for the voucher
 * sheet, which uses orderUIModel directly.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutScreen(
    orderUIModel: OrderUiModel,
    paymentDetailsUIModel: PaymentDetailsUIModel,
    bookingViewModel: BookingViewModel,
    voucherViewModel: VoucherComponentViewModel = koinViewModel(),
    checkoutViewModel: CheckoutViewModel = koinViewModel { parametersOf(orderUIModel.toCheckoutOrder()) },
    creditCardResultRecipient: CreditCardResultRecipient,
    resultNavigator: TopUpState,
    payment3DScreenResultRecipient: MelnoLioResultRecipient,
    authFlowResultRecipient: ResultRecipient<CheckoutAuthFlowStartRouteDestination, CheckoutAuthFlowResult>,
    anotherPaymentMethodScreenResultRecipient: ResultRecipient<AnotherPaymentMethodScreenDestination, AnotherPaymentScreenResult>,
    stcPhoneNumberVerificationResultRecipient: ResultRecipient<StcPhoneNumberVerificationBookingScreenRouteDestination, VerificationNavResult>,
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder
) {

    val context = LocalContext.current
    // The configuration gives sizes in dp. Multiplying by density turns them into the pixel values
    // stored in ScreenInfo.
    val screenState = LocalConfiguration.current
    val screenDensity = LocalDensity.current.density

    // A fresh Calendar is read on every recomposition, so timezoneOffset follows the device's
    // current zone and daylight-saving state.
    val timeZoneNow = Calendar.getInstance(Locale.getDefault())
    val focusManager = LocalFocusManager.current
    // The system WebView's default user agent string, sent along inside ScreenInfo with payment
    // requests.
    val defaultAgent = WebSettings.getDefaultUserAgent(context)

    // Built anew on every recomposition and not remembered, so each payment call gets the latest
    // values. timezoneOffset is in minutes with the sign flipped. For example, at UTC+3 without
    // DST, ZONE_OFFSET is 10,800,000 ms, giving -(10,800,000) / 60,000 = -180. For the width, 411
    // dp at density 2.625 is 1078.875, and toInt() makes it 1078 px. The height also subtracts 56
    // dp, so 800 dp at density 2.75 gives 2200 − 154 = 2046 px.
    val screenInfo = ScreenInfo(
        focusManager = focusManager,
        timezoneOffset = -(timeZoneNow[Calendar.ZONE_OFFSET] + timeZoneNow[Calendar.DST_OFFSET]) / (60 * 1000),
        // get the device screen width in pixels
        screenWidthInPx = (screenState.screenWidthDp * screenDensity).toInt(),
        // get the device screen height without the action bar in pixels
        screenHeightWithoutActionBarInPx = ((screenState.screenHeightDp * screenDensity) - (56 * screenDensity)).toInt(),
        userAgent = defaultAgent
    )
    val paymentState by checkoutViewModel.payOrderStateFlow.collectAsState()
    // A null user is how the screen tells a guest from a signed-in customer. isGuest, the payment
    // option rules and the bottom bar all branch on it.
    val user by checkoutViewModel.walletDetailsFlow.collectAsState()
    val order by checkoutViewModel.orderFlow.collectAsState()
    val appliedOffer by bookingViewModel.offerInputModel.collectAsState()
    // This file reads ScreenState.Empty here as an offer request in progress. While it holds, the
    // offer card shows loading and the pay button is disabled.
    val offerRequestState by checkoutViewModel.walletBalanceFlow.collectAsState()
    val cardListResult by checkoutViewModel.userCardsFlow.collectAsState()
    val selectedPaymentMethod by checkoutViewModel.creditCardFlow.collectAsState()
    val paymentResult by bookingViewModel.paymentResult.collectAsState()
    val scrollToOffers by remember { mutableStateOf(false) }
    val paymentMethodCheckState by checkoutViewModel.payOrderWithAllStateFlow.collectAsState()
    val phoneVerificationState by checkoutViewModel.requestOtpStateFlow.collectAsState()
    val guestUserData by checkoutViewModel.guestUserFlow.collectAsState()
    // The comparison is exact, so only a total of exactly 0.0 counts as free. While order is still
    // null, order?.totalCost is null and the result is false.
    val isFreeOrder = order?.totalCost == 0.0

    // Set by the remove action in OfferAndVoucherSection. Both buttons of
    // DeleteOfferConfirmationDialog clear it, and only the confirm button also deletes the offer.
    var showDeleteOfferDialog by remember {
        mutableStateOf(false)
    }
    // The scope is bound to this composition, so sheet animations and scrolls launched in it are
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // Resolved here because stringResource can only run in composition. The event collector below
    // uses it when an error carries no message.
    val errorMessage = stringResource(R.string.generic_error_msg)
    // With skipHalfExpanded, the voucher sheet moves straight between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Holds the barcode and apply result that ApplyVoucherBottomSheet needs. The sheet content
    // only renders while it is non-null. Hiding the sheet does not clear it, so the last voucher
    // stays until another one replaces it.
    var selectedVoucher by remember { mutableStateOf<ApplyMultiVoucherState?>(null) }
    // hide() is a suspend function, so it runs in the remembered scope. The lambda returns the
    // launched Job, and callers ignore it.
    val hideBottomSheet = { scope.launch { sheetState.hide() } }
    // This flag and cardOfferResult work as a pair. The result dialog renders only when the flag
    // is true and the result is non-null, and every dialog callback clears the flag.
    var showCardOfferResultDialog by remember { mutableStateOf(false) }
    var cardOfferResult by remember { mutableStateOf<CheckCardResult?>(null) }
    var stcPaymentToken by remember { mutableStateOf<String?>(null) }
    // Set when CheckoutTimerComponent reports a timeout. Only the expired dialog's confirm button
    // clears it.
    var showBookingExpiredDialog by remember { mutableStateOf(false) }
    // Backs the Stc phone number field in the payment options. It is kept apart from
    // guestFormState, so checking the guest form never touches that field.
    val formState = remember { FormState() }
    // No remember key is needed. Reading the user delegate reads its State, so derivedStateOf
    // recomputes whenever walletDetailsFlow emits.
    val isGuest by remember { derivedStateOf { user == null } }
    // Supplies stcPhoneNumber and sendStcVerificationCodeState. Both gate the pay button and back
    // navigation.
    val stcData by checkoutViewModel.orderInfoFlow.collectAsState()
    // Shared by the guest form, the add-card action and the pay button. Each of the last two calls
    // validateAll() on it before letting a guest go on.
    val guestFormState = remember { FormState() }
    // One scroll state serves the content Column, scrollToOffset and PaymentOptionsSection's
    // scrollToGuestUserForm, so all of them move the same list.
    val scrollState = rememberScrollState()
    // True if any of the five requests is in flight; used to disable the guest form fields.
    // CheckoutViewModel marks a running payment with Failure and a running code request with
    // ScreenState.Empty; Loading is their resting state.
    val isLoading = paymentMethodCheckState is PaymentMethodCheckState.Loading ||
        paymentState is PaymentState.Failure ||
        guestUserData.payGuestUserOrderState is PayGuestUserOrderState.Failure ||
        phoneVerificationState is ScreenState.Empty ||
        stcData.sendStcVerificationCodeState is ScreenState.Empty

    // Shows the success snackbar, pops the current entry off the root back stack, and only then
    // opens the order details, so checkout is not left underneath them. It uses order!!, so it
    // must only run once an order has loaded. The third route argument is true for wallet
    // (EWalletPaymentMethod) or NoPaymentMethod payments. A missing userSessionId is sent as an
    // empty string.
    val onBookingCompleted: () -> Unit = {
        SnackbarManager.showMessage(
            SnackbarMessage(
                message = context.getString(R.string.booking_complete_success_msg),
                icon = R.drawable.ic_success,
                type = SnackbarType.Success
            )
        )
        rootNavController.navController.popBackStack()
        rootNavController.destinationsNavigator.navigate(
            OrderDetailsScreenDestination.build(
                order!!.id,
                order?.userSessionId ?: "",
                selectedPaymentMethod is PaymentMethod.EWalletPaymentMethod || selectedPaymentMethod is PaymentMethod.NoPaymentMethod,
                if (isGuest) OrderType.GuestUserOrder else OrderType.CheckoutOrder
            )
        )
    }
    // Passed to PaymentOptionsSection as onWalletClick. It navigates on the root navigator.
    val openWallet: () -> Unit = {
        rootNavController.destinationsNavigator.navigate(MyWalletScreenRouteDestination)
    }

    // Stores the voucher before showing the sheet, so sheetContent already has something to render
    // when the show animation starts.
    fun openApplyVoucherBottomSheet(voucher: ApplyMultiVoucherState) {
        selectedVoucher = voucher
        scope.launch { sheetState.show() }
    }

    // Waits 200 ms so the layout can settle, then scrolls 500 px further down from wherever the
    // list is now. It does not scroll to a fixed position.
    fun scrollToOffset() {
        scope.launch {
            delay(200)
            scrollState.animateScrollBy(500f)
        }
    }

    // Leaves checkout, passing true back through resultNavigator, but only when no card payment,
    // guest payment or Stc code request is in flight. Otherwise a back press or top-bar tap does
    // nothing. The offer check and the OTP request are not part of this condition.
    fun navigateBack() {
        if (paymentState !is PaymentState.Failure &&
            guestUserData.payGuestUserOrderState !is PayGuestUserOrderState.Failure &&
            stcData.sendStcVerificationCodeState !is ScreenState.Empty
        ) {
                resultNavigator.backNavigator.navigateBack(result = true)
        }
    }

    // Keyed to the view model instance, so a single collector runs for as long as the screen is
    // composed. Events that arrive later cancel a still-running handler, because of collectLatest.
    // When the wallet balance is too low and walletDebitOfferCardFlow has no value, the event's
    // error is shown instead of navigating. When it has a value, NoPaymentMethod sends
    // sytaVoBalance and other methods send eWalletBalance, each defaulting to 0.0.
    LaunchedEffect(checkoutViewModel) {
        checkoutViewModel.screenEvents.collectLatest { event ->
            when (event) {
                is OfferEvent.ShowErrorMessageEvent -> SnackbarManager.showMessage(
                    SnackbarMessage(
                        message = event.error.message ?: errorMessage,
                        icon = R.drawable.ic_info,
                        type = SnackbarType.Default
                    )
                )
                is OfferEvent.ShowUseCardForOfferResultDialog -> {
                    // The error code picks an entry by its position in declaration order. Code 103
                    // maps to the first CardValidationResult entry and 104 to the second. A null
                    // code becomes 0, giving index −103. That index, or any other outside the
                    // entries, falls back to NotValid.
                    cardOfferResult = CheckCardResult(CardValidationResult.entries.getOrElse((event.error.code ?: 0) - 103) { CardValidationResult.NotValid }, event.creditCard, event.error.message ?: "")
                    // Opens the result dialog rendered further down. The dialog's callbacks decide
                    // whether to pay, select the card or drop the offer.
                    showCardOfferResultDialog = true
                }
                // Once an OTP went to a valid guest phone number, the name and email fields open.
                is OfferEvent.OnOtpRequested -> checkoutViewModel.setGuestUserFilled(true)
                // The picked wallet holds less than the total: it pays what it holds, the rest is paid
                // another way (the wallet's amount goes with the payment there).
                is OfferEvent.OnWalletBalanceNotSufficient -> checkoutViewModel.walletDebitOfferCardFlow.value?.let { balance ->
                    navigator.navigate(
                        AnotherPaymentMethodScreenDestination.buildRoute(
                            order!!.id, order!!.totalCost,
                            if (selectedPaymentMethod is PaymentMethod.NoPaymentMethod) AnotherPaymentMethodSelectedWallet.CashbackPayment(balance.sytaVoBalance ?: 0.0)
                            else AnotherPaymentMethodSelectedWallet.EWalletPayment(balance.eWalletBalance ?: 0.0)
                        )
                    )
                } ?: SnackbarManager.showError(event.error)
                is OfferEvent.DeleteOfferErrorEvent -> SnackbarManager.showError(event.error)
                is OfferEvent.OnSendStcVerificationCodeSent -> {
                    // The verification screen hands the code and its token back through
                    // stcPhoneNumberVerificationResultRecipient, which pays with them.
                    stcPaymentToken = event.stcPaymentToken
                    navigator.navigate(
                        StcPhoneNumberVerificationBookingScreenRouteDestination.buildRoute(stcData.stcPhoneNumber, event.retryAfter, event.stcPaymentToken)
                    )
                }
                // A Done order needs no 3-D Secure step; an order without a redirect has failed.
                is OfferEvent.ProcessOrder -> event.payOrder?.let { response ->
                    if (response.order.status == PaymentStatus.Done) {
                        // The order is already Done, so completion runs at once with no redirect.
                        onBookingCompleted()
                    } else if (response.redirect.isNullOrEmpty()) {
                        // A status other than Done with no redirect URL is reported as a payment
                        // error. The screen stays as it is.
                        SnackbarManager.showErrorResource(R.string.payment_error_msg)
                    } else {
                        // Opens the MelnoLio screen on the root navigator with the redirect and
                        // its success and failure links. redirectType!! assumes the type is
                        // present whenever a redirect is. The outcome comes back through
                        // payment3DScreenResultRecipient.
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
                else -> Unit
            }
        }
    }

    // Keyed on a constant, so it starts once and never restarts. Only
    // OpenMultipleVoucherBottomSheetEvent opens the sheet, and every other voucher event hides it.
    LaunchedEffect(true) {
        voucherViewModel.screenEvents.collectLatest { event ->
            if (event is VoucherEvent.OpenMultipleVoucherBottomSheetEvent) {
                openApplyVoucherBottomSheet(ApplyMultiVoucherState(event.voucherBarCode, event.applyVoucherResult))
            } else {
                hideBottomSheet()
            }
        }
    }

    // Restarts each time user changes. cardListResult is read but is not a key, so its value is
    // taken when the effect starts.
    LaunchedEffect(user) {
        // Payment methods load only for a signed-in user who is not NonCompleted and whose card
        // list is still CardListEmpty. A later user emission therefore does not reload cards that
        // already arrived.
        if (user != null && user?.verificationStatus != VerificationStatus.NonCompleted &&
            cardListResult is CardListResult.CardListEmpty
        ) {
            checkoutViewModel.getPaymentMethods(appliedOffer)
        }
    }

    // A verified code pays at once. Guests go through payGuestUserOrder, and signed-in users
    // through payOrder with no card id or cvv, since the chosen method is Stc. A cancel at either
    // level does nothing.
    stcPhoneNumberVerificationResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> when (val value = result.value) {
                is VerificationNavResult.Verified -> {
                    if (isGuest) {
                        checkoutViewModel.payGuestUserOrder(
                            screenInfo = screenInfo,
                            stcOtpVerificationCode = value.code,
                            stcPaymentToken = value.phone
                        )
                    } else {
                        checkoutViewModel.payOrder(
                            paymentMethodId = null,
                            cvv = null,
                            screenInfo = screenInfo,
                            stcOtpVerificationCode = value.code,
                            stcPaymentToken = value.phone
                        )
                    }
                }
                VerificationNavResult.Cancelled -> Unit
            }
        }
    }

    // Runs in the composition body, so it is checked on every recomposition. A Failure is only
    // cleared, and no message is shown here. A Success is cleared before onBookingCompleted, so a
    // later recomposition reads Idle rather than completing a second time.
    when (paymentResult) {
        is PaymentResult.Failure -> bookingViewModel.resetPaymentResult()
        PaymentResult.Idle -> Unit
        PaymentResult.Success -> {
            bookingViewModel.resetPaymentResult()
            onBookingCompleted()
        }
    }

    // Only a result that reports a newly added card reloads payment methods, with the current
    // offer, so the new card shows up in the list.
    anotherPaymentMethodScreenResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> if (result.value.newCardAdded) {
                checkoutViewModel.getPaymentMethods(appliedOffer)
            }
        }
    }

    // Saved cards are only added to the list, with their cvv dropped, and nothing is paid here.
    // Unsaved cards are added and then, in the same handler, either paid right away or checked
    // against a bank offer.
    creditCardResultRecipient.recipient.onNavResult { result: NavResult<CreditCardBottomSheetResult> ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                if (result.value.card.saveCard) {
                    checkoutViewModel.addCreditCard(result.value.card.copy(cvv = null), appliedOffer)
                } else {
                    if (isGuest) {
                        // A guest's unsaved card takes its id from incrementStep() before it is
                        // added.
                        checkoutViewModel.addCreditCard(
                            result.value.card.copy(id = checkoutViewModel.incrementStep()),
                            appliedOffer
                        )
                    } else {
                        checkoutViewModel.addCreditCard(result.value.card, appliedOffer)
                    }
                    // May be null. The guest branch below needs a non-null gateway and otherwise
                    // falls through to the later branches.
                    val paymentGateway = bookingViewModel.getSessionConfig()
                    // The card's bin goes along as the offer value only when the applied offer
                    // passes isBankOffer (imported as isBin). For any other offer, or no offer, it
                    // is null.
                    val offerId = if (appliedOffer?.offerUIModel?.toOffer()?.isBankOffer() == true) {
                        result.value.card.bin
                    } else {
                        null
                    }
                    val cvv = result.value.card.cvv
                    // The branches are tried in order. A guest with a gateway and a cvv pays
                    // directly, carrying the bin when there is a bank offer. Otherwise a bank
                    // offer sends the card to checkCardUsageForOffer. Otherwise any card with a
                    // cvv is paid by id. A guest without a gateway therefore reaches the
                    // bank-offer or plain-payment branch.
                    if (isGuest && paymentGateway != null && cvv != null) {
                        checkoutViewModel.payGuestUserOrder(
                            cardTokenizationUiModel = result.value.card.cardTokenization,
                            cvv = cvv,
                            screenInfo = screenInfo,
                            paymentGateway = paymentGateway,
                            last4Digits = result.value.card.last4Digits,
                            cardExpiryMonth = DateFormatter.formatDate(result.value.card.expiryDate, "MM"),
                            cardExpiryYear = result.value.card.expiryYear.toString(),
                            cardBinForOffer = offerId
                        )
                    } else if (appliedOffer?.offerUIModel?.toOffer()?.isBankOffer() == true) {
                        // The offer check runs only with a loaded order, a cvv and a non-empty
                        // bin. If any is missing, nothing happens. The last argument is true here,
                        // because this branch only runs for unsaved cards.
                        if (order?.id != null && result.value.card.cvv != null &&
                            result.value.card.bin.isNotEmpty()
                        ) {
                            checkoutViewModel.checkCardUsageForOffer(
                                order!!.id,
                                result.value.card,
                                result.value.card.bin,
                                screenInfo,
                                !result.value.card.saveCard
                            )
                        }
                    } else if (cvv != null) {
                        checkoutViewModel.payOrder(
                            paymentMethodId = result.value.card.id,
                            cvv = cvv,
                            screenInfo = screenInfo
                        )
                    }
                }
            }
        }
    }

    authFlowResultRecipient.onNavResult { result ->
        // CheckoutViewModel observes the signed-in user, so a sign-in here needs no refresh.
    }

    // Guest state is reset first for guests. Cancel and a returned value both reset the pay order
    // state. Only a value also records the outcome in BookingViewModel, and the when on
    // paymentResult acts on it at the next composition.
    payment3DScreenResultRecipient.recipient.onNavResult { result: NavResult<MelnoLioScreenResult> ->
        if (isGuest) {
            checkoutViewModel.resetGuestUserState()
        }
        when (result) {
            is NavResult.Canceled -> checkoutViewModel.resetPayOrderState()
            is NavResult.Value -> {
                checkoutViewModel.resetPayOrderState()
                bookingViewModel.setPaymentResult(
                    when (result.value.result) {
                        Outcome.Success -> PaymentResult.Success
                        Outcome.Failure -> PaymentResult.Failure
                    }
                )
            }
        }
    }

    // Not dismissible. The button leaves the expired booking: the root back stack pops the booking
    // root (BookingScreen, whose own host holds this checkout) to where the booking was started.
    showIconDialog(
        visible = showBookingExpiredDialog,
        iconResId = R.drawable.ic_timer,
        titleResId = R.string.booking_expired_title,
        messageResId = R.string.booking_expired_msg,
        isDismissible = false,
        onConfirm = {
            showBookingExpiredDialog = false
            rootNavController.navController.popBackStack(BookingScreenDestination.route, true)
        }
    )

    // Positional arguments: the visibility flag, the confirm action that closes the dialog and
    // deletes the offer from the order, and the dismiss action that only closes it.
    DeleteOfferConfirmationDialog(
        showDeleteOfferDialog,
        {
            showDeleteOfferDialog = false
            checkoutViewModel.deleteOfferFromOrder()
        },
        { showDeleteOfferDialog = false }
    )

    // Both the flag and a stored result are needed. If cardOfferResult is null, nothing is shown
    // even while the flag is true.
    if (showCardOfferResultDialog) {
        cardOfferResult?.let { offerCheck ->
            val message = when (offerCheck.useCardOfferResult) {
                CardValidationResult.CardLimitReached -> offerCheck.errorMessage
                CardValidationResult.SeatsMoreThanNumberOfCoverage -> offerCheck.errorMessage
                else -> ""
            }
            // Used as an expression with no else, so it must cover every CardValidationResult
            // entry. A new entry will not compile until it gets a title here.
            val titleRes = when (offerCheck.useCardOfferResult) {
                CardValidationResult.CardLimitReached -> R.string.card_limit_reached_title
                CardValidationResult.SeatsMoreThanNumberOfCoverage -> R.string.seats_more_than_coverage_title
                CardValidationResult.NotValid -> R.string.offer_not_valid_title
                CardValidationResult.ValidButAnotherOne -> R.string.offer_valid_another_card_title
                CardValidationResult.BankOfferValidButAnotherCardAdded -> R.string.bank_offer_another_card_title
            }
            // Uses appliedOffer!!, so an offer must still be applied while the dialog is open. The
            // three lambdas run on the dialog's three actions, described inline below.
            UseCardForOfferResultDialog(
                showCardOfferResultDialog,
                message,
                titleRes,
                offerCheck.useCardOfferResult,
                appliedOffer!!.offerUIModel,
                { result ->
                    if (result == CardValidationResult.ValidButAnotherOne) {
                        // For ValidButAnotherOne, a guest with a gateway and a selected credit
                        // card pays right away with that selected card. In every case, the checked
                        // card then becomes the selected method.
                        val paymentGateway = bookingViewModel.getSessionConfig()
                        if (isGuest && paymentGateway != null &&
                            selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod
                        ) {
                            val card = (selectedPaymentMethod as PaymentMethod.CreditCardPaymentMethod).card
                            checkoutViewModel.payGuestUserOrder(
                                cardTokenizationUiModel = card.cardTokenization,
                                cvv = card.cvv,
                                screenInfo = screenInfo,
                                paymentGateway = paymentGateway,
                                last4Digits = card.last4Digits,
                                cardExpiryMonth = DateFormatter.formatDate(card.expiryDate, "MM"),
                                cardExpiryYear = card.expiryYear.toString()
                            )
                        }
                        checkoutViewModel.setSelectedPaymentMethod(PaymentMethod.CreditCardPaymentMethod(offerCheck.creditCardUIModel))
                    } else if (result == CardValidationResult.SeatsMoreThanNumberOfCoverage &&
                        selectedPaymentMethod is PaymentMethod.CreditCardPaymentMethod
                    ) {
                        // For the coverage outcome, the order is paid with payForLimit = true,
                        // through the guest or signed-in call. Both paths need a non-null gateway,
                        // the signed-in one included.
                        val card = (selectedPaymentMethod as PaymentMethod.CreditCardPaymentMethod).card
                        val paymentGateway = bookingViewModel.getSessionConfig()
                        if (paymentGateway != null) {
                            if (isGuest) {
                                checkoutViewModel.payGuestUserOrder(
                                    cardTokenizationUiModel = card.cardTokenization,
                                    cvv = card.cvv,
                                    screenInfo = screenInfo,
                                    paymentGateway = paymentGateway,
                                    last4Digits = card.last4Digits,
                                    cardExpiryMonth = DateFormatter.formatDate(card.expiryDate, "MM"),
                                    cardExpiryYear = card.expiryYear.toString(),
                                    payForLimit = true
                                )
                            } else {
                                checkoutViewModel.payOrder(
                                    paymentMethodId = card.id,
                                    cvv = card.cvv,
                                    screenInfo = screenInfo,
                                    payForLimit = true
                                )
                            }
                        }
                    } else if (result == CardValidationResult.BankOfferValidButAnotherCardAdded && !offerCheck.creditCardUIModel.saveCard) {
                        // An unsaved card that drew BankOfferValidButAnotherCardAdded is removed
                        // from the list. A saved card stays.
                        checkoutViewModel.removeCreditCard(offerCheck.creditCardUIModel)
                    }
                    // Every path through the first action closes the dialog and clears the stored
                    // result.
                    showCardOfferResultDialog = false
                    cardOfferResult = null
                },
                { result ->
                    showCardOfferResultDialog = false
                    cardOfferResult = null
                    when (result) {
                        // Declining the coverage outcome tries to leave checkout. navigateBack
                        // still does nothing while a request is in flight.
                        CardValidationResult.SeatsMoreThanNumberOfCoverage -> navigateBack()
                        else -> {}
                    }
                },
                { result ->
                    showCardOfferResultDialog = false
                    // This action closes the dialog without clearing cardOfferResult. For
                    // ValidButAnotherOne, NotValid and BankOfferValidButAnotherCardAdded it
                    // removes the offer from the order.
                    when (result) {
                        CardValidationResult.ValidButAnotherOne,
                        CardValidationResult.NotValid,
                        CardValidationResult.BankOfferValidButAnotherCardAdded -> checkoutViewModel.deleteOfferFromOrder()
                        else -> {}
                    }
                }
            )
        }
    }

    // System back goes through navigateBack too, so the same in-flight rule applies to the back
    // button and the top bar.
    BackPressHandler(onBack = { navigateBack() })

    // The sheet wraps the whole scaffold. Its content only renders when a voucher has been chosen.
    BaseBottomSheetComponent(
        state = sheetState,
        content = {
            Scaffold(
                modifier = Modifier.pointerInput(Unit) {
                    // A tap anywhere outside a field clears focus, which ends text editing in the
                    // forms.
                    detectTapGestures { screenInfo.focusManager.clearFocus() }
                },
                topBar = {
                    CheckoutScreenTopBar(onBack = { navigateBack() }) {
                        // Placed in the top bar's actions slot. On timeout it only raises the
                        // expired dialog, and leaving happens through that dialog's button.
                        CheckoutTimerComponent(
                            bookingViewModel = bookingViewModel,
                            onTimeout = { showBookingExpiredDialog = true }
                        )
                    }
                },
                bottomBar = {
                    ScreenBottomBar(
                        order,
                        isFreeOrder,
                        user,
                        screenInfo,
                        isGuest,
                        selectedPaymentMethod,
                        bookingViewModel,
                        voucherViewModel,
                        offerRequestState,
                        checkoutViewModel,
                        paymentState,
                        guestUserData.getPayGuestUserOrderState(),
                        guestFormState,
                        stcData
                    )
                }
            ) { paddingValues ->
                LaunchedEffect(scrollToOffers) {
                    if (scrollToOffers) {
                        scrollToOffset()
                    }
                }
                // Sections stack in a fixed order inside one scrolling Column: order details,
                // contact or guest form, payment options, then offer or voucher.
                // scrollToGuestUserForm's fixed offset depends on this order.
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .verticalScroll(scrollState)
                ) {
                    OrderDetailsSection(order)
                    // Guest checkout counts as available only for orders that are not free. The
                    // validators lambda returns an empty list, so the form gets no change
                    // observers.
                    UserStateSection(
                        isGuest,
                        !isFreeOrder,
                        user,
                        isLoading,
                        checkoutViewModel,
                        screenInfo.focusManager,
                        navigator,
                        guestFormState,
                        { emptyList() }
                    )
                    PaymentOptionsSection(
                        isGuest = isGuest,
                        screenName = "checkout",
                        screenInfo = screenInfo,
                        cardListResult = cardListResult,
                        selectedPaymentMethod = selectedPaymentMethod,
                        paymentMethodCheckState = paymentMethodCheckState,
                        isFreeOrder = isFreeOrder,
                        user = user,
                        checkoutViewModel = checkoutViewModel,
                        onWalletClick = openWallet,
                        navigator = rootNavController.destinationsNavigator,
                        order = order,
                        guestFormState = guestFormState,
                        scrollState = scrollState,
                        bookingViewModel = bookingViewModel,
                        appliedOffer = appliedOffer,
                        stcData = stcData,
                        formState = formState,
                        onStcVerifyClick = { checkoutViewModel.sendStcVerificationCode() }
                    )
                    // Removing the offer only opens the confirmation dialog. An applied voucher
                    // hands back an updated Order, which replaces the one in the view model.
                    OfferAndVoucherSection(
                        order,
                        appliedOffer,
                        offerRequestState,
                        voucherViewModel,
                        { showDeleteOfferDialog = true },
                        { checkoutViewModel.setOrder(it) }
                    )
                }
            }
            VerticalSpacer(16.dp)
        },
        sheetContent = {
            if (selectedVoucher != null) {
                // Reads id and seat count from the orderUIModel passed to the screen, not from
                // orderFlow. The !! is safe because the surrounding null check has already passed.
                ApplyVoucherBottomSheet(
                    orderUIModel.orderId,
                    selectedVoucher!!.voucherBarCode,
                    orderUIModel.numOfSeats,
                    selectedVoucher!!.applyVoucherResult,
                    voucherViewModel
                )
            }
        }
    )
}

/**
 * Draws the app bar with its back action on a red Box background, and places the caller's actions
 * in the bar's action row.
 */
@Composable
internal fun CheckoutScreenTopBar(
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Box(modifier = Modifier.background(Color.Red)) {
        ImageTopAppBarComponent(
            onNavigationClick = onBack,
            actions = actions
        )
    }
}

/**
 * Always shows the phone field. The first name, last name and email fields appear only once
 * guestUserFlow reports checkoutAsGuest, which the OnOtpRequested event sets. Every edit is pushed
 * into CheckoutViewModel, and initial values come from the same flow, so the fields refill after
 * recomposition. Focus moves from first name to last name to email, and Done clears focus. Last
 * name and email include requiredValidator. First name relies on the length check (2 to 50) and
 * the name check.
 */
@Composable
private fun GuestUserForm(
    isLoading: Boolean,
    checkoutViewModel: CheckoutViewModel,
    focusManager: FocusManager,
    formState: FormState,
    validators: () -> List<(Any) -> Unit>
) {
    val guestUserData by checkoutViewModel.guestUserFlow.collectAsState()
    val phoneVerificationState by checkoutViewModel.requestOtpStateFlow.collectAsState()
    val lastNameFocus = remember { FocusRequester() }
    val emailFocus = remember { FocusRequester() }
    FormComponent(
        state = { formState },
        fields = {
            listOf(
                PhoneNumberFormFieldComponent(
                    key = "phone_number",
                    initialPhoneNumber = guestUserData.phoneNumber,
                    validators = listOf(requiredValidator(), phoneNumberValidator()),
                    enabled = !isLoading,
                    onPhoneNumberChanged = { code, phone, _ -> checkoutViewModel.setGuestPhoneNumber(code + phone) }
                )
            ) + if (guestUserData.checkoutAsGuest) {
                // The phone field's callback stores code and number joined with no separator. For
                // example, a code of "+20" and "1001234567" is stored as "+201001234567".
                listOf(
                    TextFormFieldComponent(
                        key = "first_name",
                        label = stringResource(R.string.first_name),
                        placeholder = stringResource(R.string.first_name),
                        initValue = guestUserData.firstName,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(onNext = { lastNameFocus.requestFocus() }),
                        isEnabled = !isLoading,
                        validators = listOf(
                            lengthValidator(stringResource(R.string.first_name_validation_msg), 2, 50),
                            userNameValidator(stringResource(R.string.first_name_validation_msg))
                        ),
                        onValueChange = { checkoutViewModel.setGuestFirstName(it) }
                    ),
                    TextFormFieldComponent(
                        key = "last_name",
                        focusRequester = lastNameFocus,
                        label = stringResource(R.string.last_name),
                        placeholder = stringResource(R.string.last_name),
                        initValue = guestUserData.lastName,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(onNext = { emailFocus.requestFocus() }),
                        isEnabled = !isLoading,
                        validators = listOf(
                            requiredValidator(),
                            lengthValidator(stringResource(R.string.last_name_validation_msg), 2, 50),
                            userNameValidator(stringResource(R.string.last_name_validation_msg))
                        ),
                        onValueChange = { checkoutViewModel.setGuestLastName(it) }
                    ),
                    TextFormFieldComponent(
                        key = "email",
                        focusRequester = emailFocus,
                        label = stringResource(R.string.email),
                        placeholder = stringResource(R.string.email),
                        initValue = guestUserData.email,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        isEnabled = !isLoading,
                        validators = listOf(requiredValidator(), emailValidator()),
                        onValueChange = { checkoutViewModel.setGuestEmail(it) }
                    )
                )
            } else {
                // Before an OTP has been requested, only the phone field is part of the form, so
                // validateAll covers the phone number alone.
                emptyList()
            }
        },
        changeObservers = validators
    )
}

/**
 * Shows exactly one of two things. With an applied offer, it shows the offer card with a remove
 * action. Without one, it shows voucher entry for the loaded order. Both end with the same
 * divider.
 */
@Composable
private fun OfferAndVoucherSection(
    order: Order?,
    appliedOffer: OfferInputModel?,
    offerRequestState: ScreenState,
    voucherViewModel: VoucherComponentViewModel,
    onRemoveOffer: () -> Unit,
    onVoucherApplied: (Order) -> Unit
) {
    if (appliedOffer != null) {
        val offer = appliedOffer.offerUIModel.toOffer()
        var descriptions = listOf(offer.displayTitle())
        // Bank offers add a second description line with the bank name. A missing name is passed
        // as an empty string.
        if (offer.isBankOffer()) {
            descriptions = descriptions + stringResource(R.string.offer_bank_description, offer.bankName ?: "")
        }
        // The card shows loading while offerRequestState is ScreenState.Empty, the same state that
        // disables the pay button.
        InfoCardComponent(
            title = stringResource(R.string.applied_offer_title),
            descriptions = descriptions,
            icon = {},
            titleStyle = AppTypography.titleSmall.copy(color = AppColors.primary),
            descriptionStyle = AppTypography.bodySmall.copy(color = AppColors.secondaryText),
            isLoading = offerRequestState == ScreenState.Empty,
            type = InfoCardType.Card,
            onActionClick = onRemoveOffer
        )
        Divider(modifier = Modifier.padding(vertical = 24.dp), color = AppColors.divider)
    } else {
        // Voucher entry appears only after the order has loaded. The lambda hands VoucherComponent
        // the order captured at this composition.
        order?.let { currentOrder ->
            VoucherComponent(voucherViewModel, { currentOrder }, onVoucherApplied)
        }
        Divider(modifier = Modifier.padding(vertical = 24.dp), color = AppColors.divider)
    }
}

/**
 * Starts expanded, and tapping the header toggles it. While order is null nothing renders, but the
 * remembered expanded state is kept.
 */
@Composable
private fun OrderDetailsSection(order: Order?) {
    var isExpanded by remember { mutableStateOf(true) }
    if (order != null) {
        ExpandableView(
            content = {
                OrderDetailsHeaderComponent(
                    film = order.film,
                    title = order.filmTitle,
                    showArrow = true,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    isExpanded = isExpanded,
                    showDivider = true,
                    onClick = { isExpanded = !isExpanded }
                )
            },
            spacerHeight = 16.dp,
            expanded = isExpanded,
            expandedContent = {
                OrderDetailsInfoComponent(order, Modifier.padding(horizontal = 20.dp))
            }
        )
    }
}

@Composable
private fun PaymentOptionsSection(
    isGuest: Boolean,
    screenName: String,
    screenInfo: ScreenInfo,
    cardListResult: CardListResult,
    selectedPaymentMethod: PaymentMethod?,
    paymentMethodCheckState: PaymentMethodCheckState,
    isFreeOrder: Boolean,
    user: User?,
    checkoutViewModel: CheckoutViewModel,
    onWalletClick: () -> Unit,
    navigator: DestinationsNavigator,
    order: Order?,
    guestFormState: FormState,
    scrollState: ScrollState,
    bookingViewModel: BookingViewModel,
    appliedOffer: OfferInputModel?,
    stcData: StcDataState,
    formState: FormState,
    onStcVerifyClick: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Guests always get enabled options. A signed-in user gets them only when
    // isUserStatusValid(user) is true.
    val isPaymentOptionsEnabled = isGuest || isUserStatusValid(user)
    val walletBalance by checkoutViewModel.walletDebitOfferCardFlow.collectAsState()
    val guestUserData by checkoutViewModel.guestUserFlow.collectAsState()

    // Scrolls to the absolute position 600 px after a 200 ms delay. scrollToOffset, by contrast,
    // moves relative to the current position.
    fun scrollToGuestUserForm() {
        scope.launch {
            delay(200)
            scrollState.animateScrollTo(600)
        }
    }

    // Explains a tap on a disabled option. No user gives the contact-info message, and a
    // NonCompleted user gives the complete-profile message. Any other user gets no message.
    val onDisabledOptionClick: () -> Unit = {
        if (user == null) {
            SnackbarManager.showMessage(
                SnackbarMessage(
                    message = context.getString(R.string.checkout_enter_contact_info_msg),
                    icon = R.drawable.ic_info,
                    type = SnackbarType.Default
                )
            )
        } else if (user.verificationStatus == VerificationStatus.NonCompleted) {
            SnackbarManager.showMessage(
                SnackbarMessage(
                    message = context.getString(R.string.checkout_complete_profile_msg),
                    icon = R.drawable.ic_info,
                    type = SnackbarType.Default
                )
            )
        }
    }

    // The wallet balances reach the component as strings through cardName (eWalletBalance) and
    // cvvHint (sytaVoBalance). Each is null when there is no balance. The wallet card is visible
    // only for signed-in users.
    CheckoutPaymentOptionsComponent(
        screenName = screenName,
        checkCardForOffer = isFreeOrder || !isPaymentOptionsEnabled,
        isLoadingSomething = paymentMethodCheckState is PaymentMethodCheckState.Loading,
        checkCardForOfferState = paymentMethodCheckState,
        fetchUserCardsListState = cardListResult,
        selectedPaymentMethod = selectedPaymentMethod,
        addButtonText = stringResource(
            if (!isGuest && user?.verificationStatus != VerificationStatus.NonCompleted) R.string.add_new_card else R.string.enter_card_details
        ),
        onDisableClick = onDisabledOptionClick,
        onExpand = {},
        onAddNewCard = {
            screenInfo.focusManager.clearFocus()
            if (isGuest && !guestFormState.validateAll()) {
                // A guest whose form fails validation is scrolled to the form, and the card sheet
                // does not open.
                scrollToGuestUserForm()
            } else {
                // The sheet opens in guest mode or temporary-card mode. It gets the order id and
                // the session gateway, a guest model only for guests, and a hint flag when a bank
                // offer is applied. Its result comes back through creditCardResultRecipient.
                navigator.navigate(
                    CreditCardBottomSheetDestination.createRoute(
                        type = if (isGuest) CardEntryMode.GUEST_USER else CardEntryMode.ADD_TEMP_CARD,
                        paymentId = order?.id,
                        paymentGateway = bookingViewModel.getSessionConfig(),
                        guestUser = if (isGuest) {
                            // Copies the guest's current form values and the order's session id. A
                            // missing session id is sent as an empty string.
                            GuestUserUIModel(
                                guestUserData.firstName,
                                guestUserData.lastName,
                                guestUserData.email,
                                guestUserData.phoneNumber,
                                order?.userSessionId ?: ""
                            )
                        } else {
                            null
                        },
                        showBankOfferHint = appliedOffer?.offerUIModel?.toOffer()?.isBankOffer() == true
                    )
                )
            }
        },
        isCardEnabled = isWalletDebitOfferAllowed(walletBalance, appliedOffer) && isUserNotNonVerified(user),
        isCardVisible = user != null,
        cardName = walletBalance?.eWalletBalance?.toString(),
        cvv = isOfferFlagEnabled(appliedOffer),
        stcPhoneNumberFormState = formState,
        stcPhoneNumber = stcData.stcPhoneNumber,
        onUpdateStcPhoneNumber = checkoutViewModel::setBinNumber,
        isCvvEnabled = !isGuest,
        cvvHint = walletBalance?.sytaVoBalance?.toString(),
        isStcPayEnabled = true,
        onAddCardClick = onStcVerifyClick,
        onSelectPaymentMethod = { paymentMethod ->
            if (paymentMethod is PaymentMethod.CreditCardPaymentMethod &&
                appliedOffer?.offerUIModel?.toOffer()?.isBankOffer() == true &&
                user != null && order?.id != null &&
                paymentMethod.card.bin.isNotEmpty()
            ) {
                // A credit card picked under a bank offer is checked against the offer instead of
                // being selected. The outcome comes back as a screen event, and the result dialog
                // decides on the selection.
                checkoutViewModel.checkCardUsageForOffer(
                    order.id,
                    paymentMethod.card,
                    paymentMethod.card.bin,
                    screenInfo
                )
            } else {
                // Any other method, including a card without a bin or a pick made while no order
                // has loaded, becomes the selected method directly.
                checkoutViewModel.setSelectedPaymentMethod(paymentMethod)
            }
        },
        onUpdateCvv = { value -> checkoutViewModel.updateSelectedCardNumber(value) }
    )
}

/**
 * Shows the total and the pay button. Nothing is composed while the on-screen keyboard is visible.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
private fun ScreenBottomBar(
    order: Order?,
    isFreeOrder: Boolean,
    user: User?,
    screenInfo: ScreenInfo,
    isGuest: Boolean,
    paymentMethod: PaymentMethod?,
    bookingViewModel: BookingViewModel,
    voucherViewModel: VoucherComponentViewModel,
    offerRequestState: ScreenState,
    checkoutViewModel: CheckoutViewModel,
    paymentState: PaymentState,
    processState: ProcessState,
    formState: FormState,
    stcData: StcDataState
) {
    val context = LocalContext.current
    if (!WindowInsets.isImeVisible) {
        Surface(elevation = 16.dp) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Red)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.total_price),
                            style = AppTypography.labelLarge.copy(color = AppColors.textPrimary)
                        )
                        VerticalSpacer(4.dp)
                        if (order != null) {
                            PriceComponent(price = order.totalCost)
                        }
                        VerticalSpacer(4.dp)
                        Text(
                            text = stringResource(R.string.price_includes_vat),
                            style = AppTypography.labelSmall.copy(color = AppColors.textPrimary)
                        )
                    }
                    val voucherState by voucherViewModel.state.collectAsState()
                    val hasPaymentMethod = paymentMethod != null
                    // The checks run in order. First, the button is Disabled if any of these
                    // fails: no offer request running, voucher neither loading nor in error, a
                    // method chosen (guests are exempt), wallet payment only for Completed users,
                    // and an Stc phone number for the other method unless the payer is a guest.
                    // Next, a signed-in card with no cvv is Disabled. Then it shows Loading while
                    // a payment, guest payment or code request is in flight. Otherwise it is Idle.
                    // For example, a signed-in user's card with cvv "123" and nothing pending
                    // gives Idle, and the same card with a null cvv gives Disabled.
                    val buttonState = when {
                        !(offerRequestState != ScreenState.Empty &&
                            voucherState != VoucherSheetState.Loading &&
                            voucherState !is VoucherSheetState.ErrorState &&
                            (hasPaymentMethod || isGuest) &&
                            (paymentMethod !is PaymentMethod.EWalletPaymentMethod || user?.verificationStatus == VerificationStatus.Completed) &&
                            (paymentMethod !is PaymentMethod.OtherPaymentMethod || stcData.stcPhoneNumber.isNotBlank() || isGuest)) -> PrimaryButtonState.Disabled
                        paymentMethod is PaymentMethod.CreditCardPaymentMethod &&
                            paymentMethod.card.cvv.isNullOrEmpty() && !isGuest -> PrimaryButtonState.Disabled
                        paymentState is PaymentState.Failure ||
                            processState is ProcessState.Loading ||
                            stcData.sendStcVerificationCodeState is ScreenState.Empty -> PrimaryButtonState.Loading
                        else -> PrimaryButtonState.Idle
                    }
                    // Guests see the continue label, and signed-in users see the pay label. The
                    // click handler repeats the in-flight check, because the Loading state alone
                    // may not block clicks.
                    PrimaryButtonComponent(
                        text = stringResource(if (isGuest) R.string.continue_to_payment else R.string.pay_now),
                        onClick = {
                            if (paymentState !is PaymentState.Failure && (!isGuest || formState.validateAll())) {
                                // A click does nothing while a payment is in flight, or while a
                                // guest's form fails validation. card is null for any method other
                                // than a credit card, so every card field is then sent as null.
                                val card = (paymentMethod as? PaymentMethod.CreditCardPaymentMethod)?.card
                                // Signed-in STC payments first send a verification code; the
                                // verification result then pays (see the STC result recipient).
                                if (paymentMethod is PaymentMethod.OtherPaymentMethod && !isGuest) {
                                    checkoutViewModel.sendStcVerificationCode()
                                } else if (isGuest) checkoutViewModel.payGuestUserOrder(
                                    cardTokenizationUiModel = card?.cardTokenization, cvv = card?.cvv,
                                    last4Digits = card?.last4Digits, cardExpiryMonth = DateFormatter.formatDate(card?.expiryDate, "MM"),
                                    screenInfo = screenInfo,
                                    paymentGateway = bookingViewModel.getSessionConfig(),
                                    cardExpiryYear = card?.expiryYear?.toString()
                                ) else {
                                    // Non-card methods such as the wallet reach payOrder with a
                                    // null id and null cvv.
                                    checkoutViewModel.payOrder(paymentMethodId = card?.id, cvv = card?.cvv, screenInfo = screenInfo)
                                }
                            }
                        },
                        modifier = Modifier.weight(1f),
                        state = buttonState
                    )
                }
            }
        }
    }
}

/**
 * Guests see a titled contact form and, when the order is not free, a login or register button.
 * Signed-in users see a collapsible summary of their details, plus a complete-profile banner when
 * their status is NonCompleted.
 */
@Composable
private fun UserStateSection(
    isGuest: Boolean,
    isGuestCheckoutAvailable: Boolean,
    user: User?,
    isLoading: Boolean,
    checkoutViewModel: CheckoutViewModel,
    focusManager: FocusManager,
    navigator: DestinationsNavigator,
    formState: FormState,
    validators: () -> List<(Any) -> Unit>
) {
    val guestUserData by checkoutViewModel.guestUserFlow.collectAsState()
    if (isGuest) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.padding(3.dp)) {
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = AppColors.textPrimary
                    )
                }
                HorizontalSpacer(8.dp)
                // The title depends on whether guest checkout is available. A free order shows the
                // contact-info title instead of the guest-checkout one.
                Text(
                    text = stringResource(
                        if (isGuestCheckoutAvailable) R.string.guest_checkout_title else R.string.checkout_contact_info_title
                    ),
                    style = AppTypography.titleMedium.copy(color = AppColors.textPrimary)
                )
            }
            VerticalSpacer(16.dp)
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                GuestUserForm(isLoading, checkoutViewModel, focusManager, formState, validators)
            }
            if (user == null && isGuestCheckoutAvailable) {
                // HomeWalletButton is the imported wallet.ui.renderButton. Here it opens the auth
                // flow with the option to skip completing the profile, and authFlowResultRecipient
                // receives the result.
                HomeWalletButton(
                    R.drawable.ic_login,
                    R.string.login_or_register,
                    {
                        navigator.navigate(
                            CheckoutAuthFlowStartRouteDestination.createRoute(
                                withSkipCompleteProfileOption = true
                            )
                        )
                    },
                    Modifier
                        .padding(horizontal = 20.dp)
                        .clip(MaterialTheme.shapes.medium)
                )
            }
        }
    } else {
        // Remembered inside the signed-in branch only. Switching from guest to signed-in creates
        // it fresh, starting expanded.
        var isUserDetailsExpanded by remember { mutableStateOf(true) }
        Column {
            // The header's third argument is true unless the status is NonCompleted. The expanded
            // details read user!!, so this branch expects a non-null user.
            ExpandableView(
                content = {
                    ContactInfoHeaderComponent(
                        Modifier.padding(horizontal = 20.dp),
                        isUserDetailsExpanded,
                        user?.verificationStatus != VerificationStatus.NonCompleted,
                        { navigator.navigate(EditProfileScreenDestination.asRoute()) },
                        { isUserDetailsExpanded = !isUserDetailsExpanded }
                    )
                },
                expanded = isUserDetailsExpanded,
                expandedContent = {
                    ContactInfoDetailsComponent({ user!! }, Modifier.padding(horizontal = 20.dp))
                }
            )
            // Offers completing the profile, opening CompleteProfileScreen with false as its route
            // argument.
            if (user?.verificationStatus == VerificationStatus.NonCompleted) {
                CompleteProfileBanner(
                    Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    R.drawable.ic_profile_warning,
                    R.string.complete_profile_banner_msg,
                    { navigator.navigate(CompleteProfileScreenDestination.createRoute(false)) }
                )
            }
        }
    }
}

/** The checkout bottom bar (total and pay button); isGuestCheckout is a free order's flag. */
@Composable
fun showScreenBottomBar(
    order: Order?,
    isGuestCheckout: Boolean,
    user: User?,
    screenInfo: ScreenInfo,
    isGuest: Boolean,
    selectedMethod: PaymentMethod?,
    viewModel: BookingViewModel,
    voucherViewModel: VoucherComponentViewModel,
    screenState: ScreenState,
    cardEntryActions: CheckoutViewModel,
    paymentStatus: PaymentState,
    payGuestUserOrderState: ProcessState,
    formState: FormState,
    checkoutState: StcDataState
) {
    // Passes every argument through unchanged and in the same order. payGuestUserOrderState
    // becomes ScreenBottomBar's processState, which can put the button into Loading.
    ScreenBottomBar(
        order, isGuestCheckout, user, screenInfo, isGuest, selectedMethod, viewModel, voucherViewModel,
        screenState, cardEntryActions, paymentStatus, payGuestUserOrderState, formState, checkoutState
    )
}
