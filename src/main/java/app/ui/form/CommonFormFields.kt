/*
 * Composable factories that build form field descriptors for a screen. City and cinema are
 * read-only pickers: typing is off, and a click while enabled clears focus and opens a
 * bottom-sheet route. Name, email and phone are editable fields whose IME Next action moves focus
 * to a caller-supplied FocusRequester. Every field carries requiredValidator and a test tag made
 * from screenName, its key and its kind. Typed text goes back to the caller through
 * onValueChanged.
 */
package app.ui.form

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.city2.City
import app.commonui.models.paymentModelToCard
import app.commonui.models.toCityUIModel
import app.destinations.DradeVikBottomSheetScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.enums.SelectionMode
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import cinema.Cinema
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.phoneNumberValidator
import commonui.form.requiredValidator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import ui.ext.testTagText

/**
 * Typing stays off because isEnabled is false and readOnly is true, while isClickable follows
 * enabled. initValue is "" when city is null. The navigator is a lambda, so it is only resolved
 * when the field is clicked.
 */
@Composable
fun CityField(
    screenName: String,
    navigator: () -> DestinationsNavigator,
    city: City?,
    enabled: Boolean
):
        TextFormFieldComponent {

    // LocalFocusManager.current is a CompositionLocal and can only be read during composition, so
    // it is captured here for use inside the onClick lambda.
    val focusManager = LocalFocusManager.current

    return TextFormFieldComponent(
        key = "city",
        modifier = Modifier.testTagText(
            screenName,
            "city",
            "drop_down",
        ),
        label = stringResource(R.string.city),
        initValue = city?.name ?: "",
        placeholder = stringResource(R.string.city),
        isClickable = enabled,
        readOnly = true,
        isEnabled = false,
        trailingIcon = {
            Icon(
                painter = painterResource(app.resource.R.drawable.icon_arrow_down),
                contentDescription = "",
            )
        },
        onClick = {
            if (enabled) {
                // Focus is cleared before navigating so that no text field elsewhere on the form
                // keeps focus while the sheet is shown.
                focusManager.clearFocus()
                // The route carries the current city as a UI model, or null when none is selected,
                // so the sheet can show the existing choice.
                navigator().navigate(
                    SelectCityBottomSheetScreenDestination.createRoute(
                        city?.toCityUIModel()
                    )
                ) {
                    // launchSingleTop stops repeated taps from stacking a second copy of the sheet
                    // when it is already on top.
                    launchSingleTop = true
                }
            }
        },
        validators = listOf(requiredValidator())
    )
}

/**
 * Both lists are lambdas, read during composition for initValue and again at click time for the
 * route. initValue is the first selected cinema's name, or "" for an empty selection. The
 * placeholder colour switches to disabledColor when enabled is false.
 */
@Composable
fun CinemaField(
    screenName: String,
    navigator: () -> DestinationsNavigator,
    cinemasList: () -> List<Cinema>,
    selectedCinemaAsList: () -> List<Cinema>,
    enabled: Boolean
):
        TextFormFieldComponent {

    // Captured during composition for the same reason as in CityField: the onClick lambda cannot
    // read CompositionLocals.
    val focusManager = LocalFocusManager.current
    return TextFormFieldComponent(
        key = "cinema",
        modifier = Modifier.testTagText(
            screenName,
            "cinema",
            "drop_down"
        ),
        label = stringResource(R.string.cinema),
        isEnabled = false,
        readOnly = true,
        isClickable = enabled,
        initValue = selectedCinemaAsList().firstOrNull()?.name ?: "",
        placeholder = stringResource(R.string.cinema),
        placeHolderStyle = CustomTextStyle.getLargeRegular().copy(
            color = if (enabled) ThemeColors.descriptionColor else ThemeColors.disabledColor
        ),
        trailingIcon = {
            Icon(
                painter = painterResource(app.resource.R.drawable.icon_arrow_down),
                contentDescription = "",
            )
        },
        validators = listOf(requiredValidator()),
        onClick = {
            if (enabled) {
                focusManager.clearFocus()
                // Both lists are converted with paymentModelToCard into arrays, and
                // SingleSelection is passed as the mode. For example, a selection of [A] becomes a
                // one-element selectedCinemas array.
                navigator().navigate(
                    DradeVikBottomSheetScreenDestination.buildRoute(
                        cinemas = cinemasList().map { it.paymentModelToCard() }.toTypedArray(),
                        selectedCinemas = selectedCinemaAsList().map { it.paymentModelToCard() }
                            .toTypedArray(),
                        dradeVikMode = SelectionMode.SingleSelection
                    )
                ) {
                    launchSingleTop = true
                }
            }
        }
    )
}

/**
 * focusRequester may be null, but nextFocusRequester is required, so the Next action always
 * requests focus on it. Every text change is forwarded as-is to onValueChanged.
 */
@Composable
fun CustomerNameField(
    screenName: String,
    initialValue: String,
    enabled: Boolean,
    nextFocusRequester: FocusRequester,
    focusRequester: FocusRequester? = null,
    onValueChanged: (String) -> Unit
) = TextFormFieldComponent(
    key = "customer_name",
    modifier = Modifier.testTagText(
        screenName,
        "customer_name",
        "text_field"
    ),
    focusRequester = focusRequester,
    initValue = initialValue,
    label = stringResource(R.string.customer_name),
    placeholder = stringResource(R.string.customer_name),
    keyboardActions = KeyboardActions(
        onNext = { nextFocusRequester.requestFocus() }
    ),
    validators = listOf(requiredValidator()),
    keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next
    ),
    isEnabled = enabled,
    onValueChange = {
        onValueChanged(it)
    }
)

/**
 * Both requesters are nullable. When nextFocusRequester is null, the safe call makes Next do
 * nothing. The required check is listed before the email-format check.
 */
@Composable
fun EmailField(
    screenName: String,
    initialValue: String,
    enabled: Boolean,
    focusRequester: FocusRequester?,
    nextFocusRequester: FocusRequester?,
    onValueChanged: (String) -> Unit
) = TextFormFieldComponent(
    key = "email",
    modifier = Modifier.testTagText(
        screenName,
        "email",
        "text_field"
    ),
    focusRequester = focusRequester,
    keyboardActions = KeyboardActions(
        onNext = { nextFocusRequester?.requestFocus() }
    ),
    initValue = initialValue,
    label = stringResource(R.string.email),
    keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Email,
        imeAction = ImeAction.Next
    ),
    validators = listOf(requiredValidator(), emailValidator()),
    placeholder = stringResource(R.string.email),
    isEnabled = enabled,
    onValueChange = {
        onValueChanged(it)
    }
)

/**
 * The phone component reports the code, the number and a third value, which is ignored. The caller
 * receives code and number joined, so "+44" and "7000000000" give "+447000000000". errorMessage
 * defaults to null and is passed through unchanged.
 */
@Composable
fun PhoneNumberField(
    screenName: String,
    initialValue: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    errorMessage: String? = null,
    onValueChanged: (String) -> Unit
) = PhoneNumberFormFieldComponent(
    key = "phone_number",
    initialPhoneNumber = initialValue,
    modifier = Modifier.testTagText(
        screenName,
        "phone_number",
        "text_field"
    ),
    dropDownColors = KeyboardActions(
        onNext = { nextFocusRequester.requestFocus() }
    ),
    focusRequester = focusRequester,
    validators = listOf(requiredValidator(), phoneNumberValidator()),
    outlinedTextFieldStyle = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Next
    ),
    enabled = enabled,
    errorMessage = errorMessage,
    onPhoneNumberChanged = { code, phone, _ ->
        onValueChanged(code + phone)
    }
)
