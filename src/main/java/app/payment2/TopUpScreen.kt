/*
 * Renders a top-up screen with an amount form, a payment-method list and a pay button, and routes
 * each payment step through the view model and three result-returning destinations. View-model
 * flows are collected as Compose state, and the flags, button state and field enablement are
 * derived from them on every recomposition. A button press either calls payTopUp for a card or
 * requests a phone verification code for the other method. The view model answers through
 * screenEvents, which the LaunchedEffect turns into a redirect screen, a verification screen, an
 * error snackbar or success. Results from those destinations come back through onNavResult and
 * complete, reset or resume the payment, and the screen closes by sending PaymentResult back to
 * the caller.
 */
package app.payment2

import android.annotation.SuppressLint
import android.webkit.WebSettings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.destinations.MelnoLioScreenRouteDestination
import app.destinations.CreditCardBottomSheetDestination
import app.destinations.StcPhoneNumberVerificationScreenRouteDestination
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import presentation.components.TextOnlyTopAppBarComponent
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.TextFormFieldComponent
import commonui.form.topUpAmountValidator
import com.selmeto.commonui.core.utils.ElementType
import com.selmeto.commonui.core.utils.ScreenState
import ui.ext.testTag
import ui.ext.testTagText
import kotlinx.coroutines.flow.collectLatest
import models2.TopUpUIModel
import snackbar.SnackbarManager
import app.payment.ui.PaymentMethod
import app.payment.ui.PaymentMethodListComponent
import app.stc.verification.VerificationNavResult
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import melnolio.Outcome
import melnolio.MelnoLioScreenResult
import melnolio.PaymentType
import appstate.PaymentStatus
import app.velvelix.CreditCardBottomSheetResult
import app.velvelix.PaymentFlowType
import app.velvelix.CardEntryMode
import org.koin.androidx.compose.koinViewModel
import java.util.Calendar
import java.util.Locale

/**
 * Composable entry point for the top-up flow: the caller supplies the top-up model, the navigator
 * and the recipients and back navigator that carry results between screens, and the view model
 * defaults to one resolved through Koin.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "StateFlowValueCalledInComposition")
@Composable
fun TopUpScreen(
    navController: DestinationsNavigator,
    topUp: TopUpUIModel,
    viewModel: TopUpViewModel = koinViewModel(),
    melnoLioResultRecipient: ResultRecipient<MelnoLioScreenRouteDestination, MelnoLioScreenResult>,
    creditCardResultRecipient: ResultRecipient<CreditCardBottomSheetDestination, CreditCardBottomSheetResult>,
    stcPhoneNumberVerificationResultRecipient: ResultRecipient<StcPhoneNumberVerificationScreenRouteDestination, VerificationNavResult>,
    resultNavigator: ResultBackNavigator<PaymentResult>
) {
    val context = LocalContext.current
    val globalConfig = LocalConfiguration.current
    val density =
        LocalDensity.current.density
    val focusManager = LocalFocusManager.current
    val textInputService = LocalTextInputService.current
    // The WebView default user agent is read here and passed to every payTopUp call, together with
    // the UTC offset and the screen size in pixels.
    val webViewAgent = WebSettings.getDefaultUserAgent(context)
    val timeZone = Calendar.getInstance(Locale.getDefault())
    // Offset from UTC in minutes, negated
    val utcOffset =
        -(timeZone[Calendar.ZONE_OFFSET] + timeZone[Calendar.DST_OFFSET]) / 60000
    // Converts dp to physical pixels by multiplying by the density; for example, 400 dp at density
    // 2.75 gives 1100 px.
    val screenWidth = (globalConfig.screenWidthDp.dp.value * density).toInt()
    // Subtracts 56 dp, also converted to pixels, from the height; for example, 800 dp at density
    // 2.0 gives 1600 − 112 = 1488 px.
    val screenHeight = (globalConfig.screenHeightDp.dp.value * density - 56 * density).toInt()

    // Each collectAsState makes the screen recompose whenever the matching view-model flow emits a
    // new value.
    val paymentCards by
    viewModel.getCardsStateFlow().collectAsState()
    val selectedMethod by viewModel.getPaymentMethodFlow().collectAsState()
    val cardsLoading by viewModel.getAmountErrorFlow().collectAsState()
    val threeDSState by viewModel.getStateFlow().collectAsState()
    val amountText by viewModel.getAmountFlow().collectAsState()
    val cvvText by viewModel.getCvvState().collectAsState()
    val phoneNumberText by viewModel.getPhoneNumberFlow().collectAsState()
    // A new FormState is built on each recomposition and is separate from
    // viewModel.getFormState(); it is handed to the list's new-card form and validated only on the
    // other-method button path.
    val formState = FormState()
    val stcVerification by viewModel.getStcCodeStateFlow().collectAsState()

    // True when either the 3DS state is Finished or the STC verification state is Empty.
    val inputsEnabled =
        threeDSState is PaymentState.Finished || stcVerification is ScreenState.Empty

    // By De Morgan's law this is always the exact negation of inputsEnabled; for example, Finished
    // with a Loading STC state gives inputsEnabled = true and processing = false.
    val processing =
        threeDSState !is PaymentState.Finished && stcVerification !is ScreenState.Empty

    // The branches are checked in order and the first match wins. With a card selected and cvvText
    // "123", neither STC check applies, so Idle is chosen when both states are busy and Loading is
    // chosen otherwise.
    val buttonState = when {
        selectedMethod == null -> PrimaryButtonState.Disabled
        // A null and an empty CVV are both treated as missing.
        selectedMethod is PaymentMethod.CreditCardPaymentMethod && cvvText.isNullOrEmpty() -> PrimaryButtonState.Disabled
        selectedMethod is PaymentMethod.OtherPaymentMethod && phoneNumberText.isBlank() -> PrimaryButtonState.Disabled
        threeDSState !is PaymentState.Finished && stcVerification !is ScreenState.Empty -> PrimaryButtonState.Idle
        else -> PrimaryButtonState.Loading
    }

    // Formats the success message with the raw amount text and then closes the screen with
    // SUCCESS; it is shared by the direct-success path and the redirect-success path.
    val onSuccess: () -> Unit = {
        SnackbarManager.showSuccess(
            title = context.getString(
                R.string.top_up_success_message, amountText
            )
        )
        resultNavigator.navigateBack(result = PaymentResult.SUCCESS)
    }

    // The constant key launches this collector once, when the screen enters composition, and
    // recomposition does not restart it; collectLatest cancels the handling of an earlier event
    // when a newer one arrives.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                is PaymentEvent.ProcessTopUpPayment -> {
                    // A null response ends handling with no feedback.
                    val response = event.topUp
                    if (response != null) {
                        // A Done status completes the payment at once, without a redirect.
                        if (response.topUp?.status == PaymentStatus.Done) {
                            onSuccess()
                        } else if (response.redirect.isNullOrEmpty()) {
                            SnackbarManager.showErrorResource(R.string.payment_error)
                        } else {
                            // The redirect screen opens only when the transaction id is present; a
                            // missing top-up or id ends handling silently, and the !! on
                            // redirectType throws if it is null.
                            response.topUp?.id?.let { transactionId ->
                                navController.navigate(
                                    MelnoLioScreenRouteDestination.buildRoute(
                                        transactionId.toString(),
                                        PaymentType.TOP_UP_PAYMENT,
                                        response.redirect ?: "",
                                        response.redirectType!!,
                                        response.successLink,
                                        response.failureLink
                                    )
                                )
                            }
                        }
                    }
                }

                is PaymentEvent.ShowErrorMessageEvent ->
                    SnackbarManager.showError(event.error)

                is PaymentEvent.OnSendStcVerificationCodeSent -> {
                    // Opens phone verification with the current phone text, the top-up id, the
                    // parsed amount, and the retry delay and token from the event; its result
                    // comes back through stcPhoneNumberVerificationResultRecipient.
                    navController.navigate(
                        StcPhoneNumberVerificationScreenRouteDestination.buildRoute(
                            phoneNumberText,
                            topUp.id,
                            viewModel.parseAmount(amountText),
                            event.retryAfter,
                            event.stcPaymentToken
                        )
                    )
                }

                else -> {}
            }
        }
    }

    // Handles a card returned from the card bottom sheet; any other result is ignored.
    creditCardResultRecipient.onNavResult {
        when (it) {
            is NavResult.Value -> {
                // A card with isMada == true is only stored, with its CVV cleared, and no payment
                // starts. Every other card is stored and paid for straight away.
                if (it.value.card.isMada == true) {
                    viewModel.addCreditCard(
                        it.value.card.copy(
                            cvv = null
                        )
                    )
                } else {
                    viewModel.addCreditCard(it.value.card)
                    focusManager.clearFocus()
                    viewModel.payTopUp(
                        topUp.id,
                        webViewAgent,
                        utcOffset,
                        screenWidth,
                        screenHeight,
                        true
                    )
                }
            }

            else -> {}
        }
    }
    // Any value from the redirect screen resets the view-model state first, and only
    // Outcome.Success then finishes the flow.
    melnoLioResultRecipient.onNavResult {
        when (it) {
            is NavResult.Value -> {
                viewModel.resetState()
                when (it.value.result) {
                    Outcome.Success -> {
                        onSuccess()
                    }

                    else -> {}
                }
            }

            // Cancelling the redirect screen also resets the state, so the button and inputs
            // return to their idle values.
            NavResult.Canceled -> {
                viewModel.resetState()
            }
        }
    }
    // Verification success resumes payment with the OTP code; a Cancelled value and a cancelled
    // navigation both leave the state unchanged.
    stcPhoneNumberVerificationResultRecipient.onNavResult {
        when (it) {
            is NavResult.Value -> {
                when (it.value) {
                    is VerificationNavResult.Verified -> {
                        val nav = (it.value as VerificationNavResult.Verified)
                        // The result's phone field is passed as stcPaymentToken.
                        viewModel.payTopUp(
                            topUp.id,
                            webViewAgent,
                            utcOffset,
                            screenWidth,
                            screenHeight,
                            true,
                            stcOtpVerificationCode = nav.code,
                            stcPaymentToken = nav.phone
                        )
                    }

                    VerificationNavResult.Cancelled -> {}
                }
            }

            NavResult.Canceled -> {}
        }
    }

    // --- SCREEN LAYOUT ---
    Scaffold(topBar = {
        TextOnlyTopAppBarComponent(
            title = stringResource(id = R.string.top_up),
            onBackClick = { resultNavigator.navigateBack(result = PaymentResult.FAILURE) }
        )
    }) {
        // Prefix shared by all test tags on this screen.
        val screenName = "top_up"
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp)
        ) {
            Text(
                text = stringResource(id = R.string.enter_amount),
                style = CustomTextStyle.title.copy(color = PrimaryTextColor)
            )
            VerticalSpacer(16.dp)
            // The form state is read through a lambda from the view model, which is the same state
            // the pay button validates.
            FormComponent(
                state = { viewModel.getFormState().value },
                fields = {
                    listOf(
                        TextFormFieldComponent(
                            "top_up_amount",
                            Modifier.testTagText(screenName, "top_up_amount", "text_field"),
                            label = stringResource(id = R.string.top_up_amount),
                            placeholder = stringResource(id = R.string.top_up_amount),
                            initValue = amountText,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                textInputService?.hideSoftwareKeyboard()
                            }),
                            isEnabled = processing,
                            validators = listOf(
                                topUpAmountValidator(
                                    minAmount = viewModel.getMinAmountState().value,
                                    maxAmount = viewModel.getMaxAmountState().value
                                )
                            ),
                            onValueChange = { value -> viewModel.updateAmount(value) }
                        )
                    )
                }
            )
            VerticalSpacer(24.dp)
            Text(
                text = stringResource(id = R.string.payment_method),
                style = CustomTextStyle.subtitle.copy(color = SecondaryTextColor)
            )
            VerticalSpacer(16.dp)
            // The positional arguments are the cards, the selected method, null, a modifier that
            // weights the list to fill the leftover height, the CVV callback, the negated
            // inputsEnabled flag, the value from getAmountErrorFlow, and the add-card label.
            PaymentMethodListComponent(
                paymentCards,
                selectedMethod,
                null,
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .testTag(screenName, "payment_methods", ElementType.Component),
                { value -> viewModel.updateCardCvv(value) },
                !inputsEnabled,
                cardsLoading,
                stringResource(id = R.string.add_new_card),
                onAdd = {
                    focusManager.clearFocus()
                    if (!inputsEnabled) {
                        // Opens the card sheet in temporary-card mode with the top-up id as a
                        // string and the gateway; the chosen card returns through
                        // creditCardResultRecipient.
                        navController.navigate(
                            CreditCardBottomSheetDestination.createRoute(
                                CardEntryMode.ADD_TEMP_CARD,
                                topUp.id.toString(),
                                PaymentFlowType.TOP_UP_PAYMENT,
                                paymentGateway = topUp.paymentGateway
                            )
                        )
                    }
                },
                showNewCardForm = true,
                newCardEnabled = !inputsEnabled,
                formState = formState,
                newCardText = phoneNumberText,
                onNewCardTextChange = viewModel::updatePhoneNumber,
                onSelect = { paymentMethod ->
                    if (!inputsEnabled) {
                        // A card selection is wrapped again in a new CreditCardPaymentMethod built
                        // from the same card, while the other method is selected as its singleton
                        // object.
                        when (paymentMethod) {
                            is PaymentMethod.CreditCardPaymentMethod ->
                                viewModel.selectPaymentMethod(
                                    PaymentMethod.CreditCardPaymentMethod(paymentMethod.card)
                                )

                            is PaymentMethod.OtherPaymentMethod ->
                                viewModel.selectPaymentMethod(PaymentMethod.OtherPaymentMethod)

                            else -> {}
                        }
                    }
                }
            )
            // Default spacer between the payment-method list and the button.
            VerticalSpacer()
            // The button's action depends on the selected method; with no selection the click does
            // nothing.
            PrimaryButtonComponent(
                R.string.top_up_now,
                onClick = {
                    focusManager.clearFocus()
                    when (selectedMethod) {
                        is PaymentMethod.CreditCardPaymentMethod -> {
                            // Only the amount form is validated before a card payment, and
                            // payTopUp uses its default values for the remaining parameters.
                            if (viewModel.getFormState().value.validateAll()) {
                                viewModel.payTopUp(
                                    topUp.id,
                                    webViewAgent,
                                    utcOffset,
                                    screenWidth,
                                    screenHeight
                                )
                            }
                        }

                        PaymentMethod.OtherPaymentMethod -> {
                            // The amount check runs first and is stored, so its errors are shown
                            // even when the phone form check fails, because && would skip a second
                            // call.
                            val amountValid = viewModel.getFormState().value.validateAll()
                            if (formState.validateAll() && amountValid) {
                                // The view model replies with OnSendStcVerificationCodeSent, which
                                // the event collector turns into navigation to the verification
                                // screen.
                                viewModel.sendStcVerificationCode(topUp.id)
                            }
                        }

                        else -> {}
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                state = buttonState
            )
        }
    }
}
