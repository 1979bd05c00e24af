/*
 * Builds the Compose bottom sheet where a payment card is added, edited or entered for a guest,
 * depending on the CardEntryMode passed in. The screen reads its state from
 * CreditCardBottomSheetViewModel flows and writes each field's input straight back into view model
 * properties; private helpers build the individual form fields that FormComponent lays out and
 * validates. On submit, the whole form is validated and one of the view model's add or edit calls
 * runs. The outcome comes back as screenEvents, which a LaunchedEffect turns into a snackbar and,
 * on success, a navigateBack carrying a CreditCardBottomSheetResult. Focus moves from card name to
 * card number, then cardholder, then CVV, where Next clears focus.
 */
package app.velvelix

import app.locale.LocaleManager
import presentation.components.InfoMessageComponent
import presentation.components.SwitchComponent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.resource.Drawables
import app.resource.Strings
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.VerticalSpacer
import com.checkout.base.model.CardScheme
import androidx.activity.compose.BackHandler as BackPressHandler
import com.ramcosta.composedestinations.result.ResultBackNavigator
import bottomsheet.BottomSheetHeader
import commonui.form.FormComponent
import commonui.form.FormField
import commonui.form.MonthYearPickerFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.requiredDateValidator
import commonui.form.lengthValidator
import commonui.form.creditCardHolderNameValidator
import commonui.form.requiredValidator
import app.ui.form.CreditCardFormField
import app.ui.form.composableCreditCardValidator
import app.ui.form.composableCVVValidator
import snackbar.SnackbarManager
import java.time.LocalDateTime
import kotlinx.coroutines.flow.collectLatest
import ui.ext.testTagText
import app.commonui.models.CreditCardUiModel
import app.commonui.models.GuestUserUIModel
import app.commonui.models.toCardDetails
import app.commonui.models.toCardTokenUIModel
import app.theme.AppTypography
import app.theme.hintTextColor
import app.theme.primaryTextColor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import payment6.PaymentGateway
import app.mappers.cvvLength
import app.mappers.toSchemeType

/**
 * Builds the cardholder text field. It must be non-empty and pass the holder-name validator.
 * Pressing Next moves focus to nextFocusRequester, which the screen wires to the CVV field, so the
 * expiry picker is skipped in the keyboard chain.
 */
@Composable
private fun CardHolderField(
    screenTag: String,
    value: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent = TextFormFieldComponent(
    key = "card_holder",
    modifier = Modifier.testTagText(screenTag, "card_holder", "text_field"),
    focusRequester = focusRequester,
    label = stringResource(Strings.cardHolderName),
    placeholder = stringResource(Strings.cardHolderName),
    initValue = value,
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
    keyboardActions = KeyboardActions(onNext = { nextFocusRequester.requestFocus() }),
    isEnabled = enabled,
    validators = listOf(requiredValidator(), creditCardHolderNameValidator()),
    onValueChange = { value -> onValueChange(value) },
)

/**
 * Builds the free-text card name field, which must hold 1 to 40 characters. What Next does depends
 * on the mode: in EDIT it ends the focus chain, otherwise it moves on to the card number.
 */
@Composable
private fun CardNameField(
    screenTag: String,
    type: CardEntryMode,
    value: String,
    focusRequester: FocusRequester,
    enabled: Boolean,
    nextFocusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent {
    // The focus manager is read here, during composition, because a CompositionLocal cannot be
    // read inside the onNext callback that later uses it.
    val focusManager = LocalFocusManager.current
    return TextFormFieldComponent(
        key = "card_name",
        modifier = Modifier.testTagText(screenTag, "card_name", "text_field"),
        focusRequester = focusRequester,
        label = stringResource(Strings.cardName),
        placeholder = stringResource(Strings.cardName),
        initValue = value,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = {
                // When editing, the card name is the last editable field
                if (type == CardEntryMode.EDIT) {
                    focusManager.clearFocus()
                } else {
                    // Outside EDIT, the screen passes the card number's requester here, so focus
                    // moves from the name to the number.
                    nextFocusRequester.requestFocus()
                }
            },
        ),
        isEnabled = enabled,
        validators = listOf(
            requiredValidator(),
            lengthValidator(stringResource(Strings.cardNameLengthError), 1, 40),
        ),
        onValueChange = { value -> onValueChange(value) },
    )
}

/**
 * Builds the card number field. Its length cap and its Luhn-style scheme validator both follow the
 * scheme currently reported by the view model, so both change as the scheme is recognised.
 */
@Composable
private fun CardNumberField(
    screenTag: String,
    type: CardEntryMode,
    localeManager: LocaleManager,
    value: String,
    scheme: CardScheme,
    enabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): CreditCardFormField {
    val modifier = Modifier.testTagText(screenTag, "card_number", "text_field")
    val label = stringResource(Strings.cardNumber)
    val placeholder = stringResource(Strings.cardNumber)
    // Alignment is Right only for an Arabic locale in EDIT and End in every other case. The
    // direction is forced to Ltr so the digits read left to right in any locale.
    val textStyle = AppTypography.inputText.copy(
        textAlign = if (localeManager.getCurrentLanguage().isArabic && type == CardEntryMode.EDIT) TextAlign.Right else TextAlign.End,
        textDirection = TextDirection.Ltr,
    )
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next)
    val keyboardActions = KeyboardActions(onNext = { nextFocusRequester.requestFocus() })
    // American Express is capped at 15 digits and every other scheme at 16. For example, once the
    // scheme switches to AMERICAN_EXPRESS, a 16th digit is no longer accepted.
    val maxLength = when (scheme) {
        CardScheme.AMERICAN_EXPRESS -> 15
        else -> 16
    }
    // An edited card keeps its number, so only its presence is checked
    val validators = if (type == CardEntryMode.EDIT) {
        listOf(requiredValidator())
    } else {
        listOf(requiredValidator(), composableCreditCardValidator(cardType = scheme))
    }
    return CreditCardFormField(
        key = "card_number",
        modifier = modifier,
        focusRequester = focusRequester,
        label = label,
        placeholder = placeholder,
        textStyle = textStyle,
        initValue = value,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isEnabled = enabled,
        validators = validators,
        maxCardNumberLength = maxLength,
        onValueChange = { value -> onValueChange(value) },
    )
}

/**
 * Entry point of the sheet. The default view model is resolved through Koin with a
 * CreditCardBottomSheetViewModelArgs built from this call's parameters. The enabled parameter only
 * controls whether the hint text is shown; it does not enable the fields.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CreditCardBottomSheetScreen(
    type: CardEntryMode,
    testTag: String? = null,
    flowType: PaymentFlowType = PaymentFlowType.BOOKING_ORDER,
    enabled: Boolean = false,
    guestUser: GuestUserUIModel? = null,
    creditCard: CreditCardUiModel? = null,
    paymentGateway: PaymentGateway? = null,
    viewModel: CreditCardBottomSheetViewModel = koinViewModel(
        parameters = {
            parametersOf(
                CreditCardBottomSheetViewModelArgs(creditCard, type, testTag, paymentGateway, guestUser, flowType),
            )
        },
    ),
    resultNavigator: ResultBackNavigator<CreditCardBottomSheetResult>,
) {
    // Injected only so the number and CVV fields can choose their text alignment from the current
    // language.
    val localeManager: LocaleManager = koinInject()
    val focusManager = LocalFocusManager.current

    val sheetState by viewModel.sheetStateFlow.collectAsState()
    val isSaved by viewModel.isSaved.collectAsState()
    val cardScheme by viewModel.cardSchemeFlow.collectAsState()
    val expiryDate by viewModel.expiryDate.collectAsState()
    val isDefaultCard by viewModel.isDefaultCard.collectAsState()
    val cardNameFocusRequester = remember { FocusRequester() }
    val cardNumberFocusRequester = remember { FocusRequester() }
    val cardHolderFocusRequester = remember { FocusRequester() }
    val cvvFocusRequester = remember { FocusRequester() }
    // Despite its name, this holds viewModel.isLoading. The form's change observer writes the
    // result of isValid() into that flow after every change, so this value decides whether the
    // button is Idle or Disabled.
    val isFormValid by viewModel.isLoading.collectAsState()

    // Number, holder, expiry and CVV are locked during loading and always in EDIT. The name field
    // and switch use isNotLoading instead, so in EDIT only the name and the switch stay editable.
    val areCardFieldsEnabled = sheetState != ResultState.LoadingState && type != CardEntryMode.EDIT
    val isNotLoading = sheetState != ResultState.LoadingState

    // Back press closes the sheet without a result.
    BackPressHandler(onBack = { resultNavigator.navigateBack() })

    // Runs on first composition and again each time isDefaultCard changes. When the flag turns
    // true, the card name field is added to the form, and focus is requested for it after
    // updateDefaultFlag returns.
    LaunchedEffect(isDefaultCard) {
        viewModel.updateDefaultFlag()
        if (isDefaultCard) {
            cardNameFocusRequester.requestFocus()
        }
    }
    // Keyed on the view model, so one collector runs for its lifetime. collectLatest cancels the
    // handling of an earlier event if a newer one arrives before it finishes.
    LaunchedEffect(viewModel) {
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                // A dismissed add only shows an error snackbar; the sheet stays open for another
                // try.
                AddCardEvent.AddCardDismissed -> {
                    SnackbarManager.showErrorResource(Strings.addCardErrorMessage)
                }

                is AddCardEvent.AddCardSuccess -> {
                    // Only ADD_NEW_CARD and EDIT show a success snackbar; ADD_TEMP_CARD and
                    // GUEST_USER close silently.
                    if (type == CardEntryMode.ADD_NEW_CARD) {
                        SnackbarManager.showSuccessResource(Strings.cardAddedMessage)
                    } else if (type == CardEntryMode.EDIT) {
                        SnackbarManager.showSuccessResource(Strings.cardUpdatedMessage)
                    }
                    if (type == CardEntryMode.GUEST_USER) {
                        // A guest card is not stored, so it is built from the entered values
                        val scheme = viewModel.cardSchemeFlow.value.toSchemeType()
                        // If the scheme cannot be mapped to a scheme type, nothing is sent back
                        // and the sheet stays open with no message.
                        if (scheme != null) {
                            // The guest result uses id -1 and an empty bin. The last four digits
                            // are cut from the masked number, and a missing expiry date becomes 0
                            // for both year and month. cardName is taken from
                            // viewModel.cardNumber, which is the property the card name field
                            // writes to.
                            resultNavigator.navigateBack(
                                CreditCardBottomSheetResult(
                                    CreditCardUiModel(
                                        id = -1,
                                        cardName = viewModel.cardNumber,
                                        last4Digits = viewModel.maskedCardNumber.takeLast(4),
                                        cardHolder = viewModel.cardHolderName,
                                        expiryYear = viewModel.expiryDate.value?.year ?: 0,
                                        expiryMonth = viewModel.expiryDate.value?.monthValue ?: 0,
                                        bin = "",
                                        scheme = scheme,
                                        isDefault = false,
                                        cvv = viewModel.maskedCvv,
                                        saveCard = false,
                                        cardTokenization = event.token?.toCardTokenUIModel(),
                                        isMada = event.isMada,
                                    ),
                                ),
                            )
                        }
                    } else {
                        // In the other modes the stored card from the event is returned, carrying
                        // the CVV, the default flag and any token. If the event has no card, the
                        // sheet does not close.
                        event.card?.let {
                            resultNavigator.navigateBack(
                                CreditCardBottomSheetResult(
                                    it.toCardDetails(
                                        viewModel.maskedCvv,
                                        isDefaultCard,
                                        event.token?.toCardTokenUIModel(),
                                    ),
                                ),
                            )
                        }
                    }
                }

                is AddCardEvent.ShowErrorMessageEvent -> {
                    // The error text from the event is shown as given, without a string resource
                    // lookup.
                    SnackbarManager.showError(event.error)
                }
            }
        }
    }

    // This when is an exhaustive expression, so adding a new CardEntryMode requires a title branch
    // here before the code compiles.
    val title = when (type) {
        CardEntryMode.ADD_NEW_CARD -> stringResource(Strings.addNewCardTitle)
        CardEntryMode.ADD_TEMP_CARD -> stringResource(Strings.addTempCardTitle)
        CardEntryMode.EDIT -> stringResource(Strings.editCardTitle)
        CardEntryMode.GUEST_USER -> stringResource(Strings.guestCardTitle)
    }
    // This holds a string resource id, not text; PrimaryButtonComponent resolves it through
    // labelRes.
    val buttonText = when (type) {
        CardEntryMode.ADD_TEMP_CARD -> Strings.addTempCardButton
        CardEntryMode.GUEST_USER -> Strings.guestCardButton
        else -> Strings.submitCardButton
    }
    // The sheet is held between 20% and 80% of the screen height. For example, an 800dp screen
    // gives 160dp to 640dp, and anything taller scrolls.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .heightIn(min = (screenHeight.value * 0.2).dp, max = (screenHeight.value * 0.8).dp)
            .verticalScroll(rememberScrollState())
            .padding(top = 8.dp)
            .padding(horizontal = 20.dp),
    ) {
        BottomSheetHeader()
        VerticalSpacer(18.dp)
        Text(
            text = title,
            style = AppTypography.titleText.copy(color = primaryTextColor),
        )

        VerticalSpacer(16.dp)
        InfoMessageComponent(text = stringResource(Strings.cardInfoMessage))
        VerticalSpacer(16.dp)
        if (enabled) {
            Text(
                text = stringResource(Strings.cardHint),
                style = AppTypography.hintText.copy(color = hintTextColor),
            )
            VerticalSpacer(16.dp)
        }
        // The fields lambda rebuilds the list on each call, so fields appear or disappear as
        // isDefaultCard and the mode change. Validity is read back through
        // viewModel.cardNumberInputState.
        FormComponent(
            state = { viewModel.cardNumberInputState.value },
            fields = {
                val fields = listOf<FormField<*>>(
                    CardNumberField(
                        "credit_card_bottom_sheet",
                        type,
                        localeManager,
                        viewModel.maskedCardNumber,
                        cardScheme,
                        areCardFieldsEnabled,
                        cardNumberFocusRequester,
                        cardHolderFocusRequester,
                    ) { value ->
                        viewModel.maskedCardNumber = value
                        // The new value is stored before validateCardNumber is called, so the
                        // check sees the current input.
                        viewModel.validateCardNumber()
                    },
                    CardHolderField(
                        "credit_card_bottom_sheet",
                        viewModel.cardHolderName,
                        areCardFieldsEnabled,
                        cardHolderFocusRequester,
                        cvvFocusRequester,
                    ) { value -> viewModel.cardHolderName = value },
                    MonthYearPickerFormFieldComponent(
                        key = "card_bottom_sheet_date",
                        selectedDate = expiryDate,
                        validators = listOf(requiredDateValidator()),
                        enabled = areCardFieldsEnabled,
                        label = stringResource(Strings.expiryDate),
                        placeholder = stringResource(Strings.expiryDate),
                        minYear = LocalDateTime.now().year,
                        maxYear = LocalDateTime.now().plusYears(20L).year,
                        onDatePicked = { value -> viewModel.expiryDate.value = value },
                    ),
                    CvvField(
                        "credit_card_bottom_sheet",
                        type,
                        localeManager,
                        viewModel.maskedCvv,
                        cardScheme,
                        areCardFieldsEnabled,
                        cvvFocusRequester,
                    ) { value -> viewModel.maskedCvv = value },
                ).toMutableList()
                // The card name is asked for only when the card is going to be stored
                if (isDefaultCard || (type != CardEntryMode.ADD_TEMP_CARD && type != CardEntryMode.GUEST_USER)) {
                    // Inserting at index 0 puts the name above the number, matching the focus
                    // order from name to number.
                    fields.add(
                        0,
                        CardNameField(
                            "credit_card_bottom_sheet",
                            type,
                            viewModel.cardNumber,
                            cardNameFocusRequester,
                            isNotLoading,
                            cardNumberFocusRequester,
                        ) { value -> viewModel.cardNumber = value },
                    )
                }
                fields
            },
            changeObservers = {
                listOf<(Any?) -> Unit>({ _ ->
                    viewModel.isLoading.value = viewModel.cardNumberInputState.value.isValid()
                })
            },
        )

        VerticalSpacer(16.dp)

        // Guests get an information note instead of the save switch, so isSaved keeps whatever
        // value the view model started with.
        if (type == CardEntryMode.GUEST_USER) {
            InfoMessageComponent(text = stringResource(Strings.guestCardInfo))
        } else {
            Row(modifier = Modifier.fillMaxWidth()) {
                SwitchComponent(
                    checked = isSaved,
                    enabled = isNotLoading,
                    onCheckedChange = { checked ->
                        viewModel.isSaved.value = checked
                        if (type == CardEntryMode.ADD_TEMP_CARD) {
                            // In ADD_TEMP_CARD the switch also toggles isDefaultCard, which adds
                            // or removes the name field and triggers the focus effect above. The
                            // name text is cleared so a re-added field starts empty. For example,
                            // turning it on shows an empty name field that then takes focus.
                            viewModel.isDefaultCard.value = !viewModel.isDefaultCard.value
                            viewModel.cardNumber = ""
                            focusManager.clearFocus()
                        }
                    },
                )
                HorizontalSpacer(16.dp)
                // Only the label changes per mode; the switch always writes isSaved.
                val switchLabel = if (type == CardEntryMode.ADD_TEMP_CARD) {
                    stringResource(Strings.addTempCardSwitchLabel)
                } else {
                    stringResource(Strings.saveCardSwitchLabel)
                }
                Text(
                    text = switchLabel,
                    style = AppTypography.labelText.copy(color = primaryTextColor),
                )
            }
        }
        VerticalSpacer(35.dp)

        // Loading takes precedence over validity, so a valid form still shows the loading state
        // while a request is in flight.
        val buttonState = when {
            sheetState is ResultState.LoadingState -> PrimaryButtonState.Loading
            isFormValid -> PrimaryButtonState.Idle
            else -> PrimaryButtonState.Disabled
        }
        PrimaryButtonComponent(
            modifier = Modifier
                .fillMaxWidth()
                .testTagText("credit_card_bottom_sheet", "submit", "button"),
            state = buttonState,
            labelRes = buttonText,
            onClick = {
                focusManager.clearFocus()
                val isFormValid = viewModel.cardNumberInputState.value.validateAll()

                if (!isFormValid)
                    return@PrimaryButtonComponent

                if (sheetState is ResultState.EmptyState) {
                    // validateAll runs on every click and shows field errors first. Even when the
                    // form passes, nothing is submitted while the sheet is still in EmptyState.
                    return@PrimaryButtonComponent
                }
                when (type) {
                    // Each call reports back only through screenEvents, handled by the collector
                    // above; ADD_NEW_CARD and ADD_TEMP_CARD both go through addCreditCard.
                    CardEntryMode.GUEST_USER -> {
                        viewModel.addGuestUserCard()
                    }

                    CardEntryMode.EDIT -> {
                        viewModel.editCreditCard()
                    }

                    else -> {
                        viewModel.addCreditCard()
                    }
                }
            },
        )
        VerticalSpacer(20.dp)
    }
}

/**
 * Builds the CVV field. Typing beyond the scheme's CVV length is rejected, and in EDIT only
 * presence is checked, not the scheme CVV rule.
 */
@Composable
private fun CvvField(
    screenTag: String,
    type: CardEntryMode,
    localeManager: LocaleManager,
    value: String,
    scheme: CardScheme,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
): TextFormFieldComponent {
    // Needed because CVV is the last field in the keyboard chain: Next clears focus instead of
    // moving on.
    val focusManager = LocalFocusManager.current
    val modifier = Modifier.testTagText(screenTag, "cvv_field", "text_field")
    val label = stringResource(Strings.cvv)
    // The placeholder joins two resources as "CVV (suffix)", so the parentheses are not localised.
    val placeholder = stringResource(Strings.cvv) + " (" + stringResource(Strings.cvvPlaceholderSuffix) + ")"
    // Uses the same alignment rule as the card number: Right only for Arabic in EDIT, End
    // otherwise, and always Ltr.
    val textStyle = AppTypography.inputText.copy(
        textAlign = if (localeManager.getCurrentLanguage().isArabic && type == CardEntryMode.EDIT) TextAlign.Right else TextAlign.End,
        textDirection = TextDirection.Ltr,
    )
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next)
    val keyboardActions = KeyboardActions(onNext = { focusManager.clearFocus() })
    val validators = if (type == CardEntryMode.EDIT) {
        listOf(requiredValidator())
    } else {
        listOf(requiredValidator(), composableCVVValidator(cardType = scheme))
    }
    // The input filter accepts a value only while its length is at most scheme.cvvLength(). The
    // limit follows the current scheme and does not depend on the validators.
    return TextFormFieldComponent(
        key = "cvv_field",
        modifier = modifier,
        focusRequester = focusRequester,
        label = label,
        placeholder = placeholder,
        textStyle = textStyle,
        initValue = value,
        trailingIcon = {
            if (type == CardEntryMode.GUEST_USER) {
                // The icon is shown only for guests. With a null contentDescription, accessibility
                // services skip it.
                Image(
                    painter = painterResource(Drawables.guestCvvIcon),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isEnabled = enabled,
        validators = validators,
        validateValueFirst = { value -> value.length <= scheme.cvvLength() },
        onValueChange = { value -> onValueChange(value) },
    )
}
