/*
 * Builds the ordered list of six profile form fields (first name, last name, date of birth,
 * gender, email and phone number) from a view model and state objects the caller owns. Text edits
 * and date picks go back to the view model through callback objects, while the gender field opens
 * a dialog instead of taking typed input. Each of the two focus requesters is attached to one
 * field and also builds the keyboard action of the field before it. The email field shows the
 * error held in emailText and hands emailText, flag and enabledState to its change callback, so
 * other code shares that state.
 */
package completeprofile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ui.ext.getLabelRes
import ui.ext.testTagText
import commonui.form.DatePickerFormFieldComponent
import commonui.form.FormField
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.emailValidator
import commonui.form.lengthValidator
import commonui.form.requiredValidator
import commonui.form.userNameValidator
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.collections.listOf
import kotlinx.coroutines.Job
import app.user.model.Gender
import resources.R

/**
 * The State and MutableState parameters are read only inside buildFields, so the returned list
 * reflects birthDate, isEmailLocked, emailText and phoneNumber as they were at that call; a later
 * recomposition must call buildFields again to pick up new values.
 */
class CompleteProfileFields(
    private val screenTag: String,
    private val viewModel: CompleteProfileViewModel,
    private val firstNameFocus: FocusRequester,
    private val enabled: Boolean,
    private val lastNameFocus: FocusRequester,
    private val selection: MutableState<ProfileSelection?>,
    private val onGenderDialog: () -> Job,
    private val birthDate: State<LocalDate?>,
    private val isEmailLocked: State<Boolean>,
    private val focusManager: FocusManager,
    private val emailText: MutableState<String?>,
    private val flag: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>,
    private val phoneNumber: State<String>
) {
    /**
     * Must run inside composition because it calls stringResource and remember. Each remember is
     * keyed on the callback's inputs, so the same callback object survives recomposition until one
     * of those inputs changes. The date field's latest year is taken from the clock on every call:
     * a current year of N allows years up to N minus 10.
     */
    @Composable
    fun buildFields(): List<FormField<*>> {
        // Each field chains its own test tag onto this plain Modifier, built from screenTag, the
        // field key and a kind such as text_field, date_picker or drop_down.
        val modifier = Modifier
        // Both name fields require a value of 2 to 50 characters and pass the name validator their
        // localized field name. Each placeholder is the label followed by the required or optional
        // text in parentheses. Gender is disabled but clickable, so a tap runs SelectGenderAction
        // rather than opening the keyboard. Email is editable only when it is not locked and the
        // fields are enabled. Phone gets no validators or change callback here.
        return listOf(
            TextFormFieldComponent(
                key = "first_name",
                modifier = modifier.testTagText(screenTag, "first_name", "text_field"),
                initValue = viewModel.firstName,
                label = stringResource(R.string.first_name_label),
                placeholder = stringResource(R.string.first_name_label) + " (" + stringResource(R.string.required) + ")",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = remember(firstNameFocus) { ClearFocusCallback(firstNameFocus) }
                ),
                isEnabled = enabled,
                validators = listOf(
                    requiredValidator(),
                    lengthValidator(min = 2, max = 50),
                    userNameValidator(stringResource(R.string.first_name_field_name))
                ),
                onValueChange = FirstNameCallback(viewModel)
            ),
            TextFormFieldComponent(
                key = "last_name",
                modifier = modifier.testTagText(screenTag, "last_name", "text_field"),
                focusRequester = firstNameFocus,
                initValue = viewModel.lastName,
                label = stringResource(R.string.last_name_label),
                placeholder = stringResource(R.string.last_name_label) + " (" + stringResource(R.string.required) + ")",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = remember(lastNameFocus) { ClearFocusOnDoneCallback(lastNameFocus) }
                ),
                isEnabled = enabled,
                validators = listOf(
                    requiredValidator(),
                    lengthValidator(min = 2, max = 50),
                    userNameValidator(stringResource(R.string.last_name_field_name))
                ),
                onValueChange = LastNameCallback(viewModel)
            ),
            DatePickerFormFieldComponent(
                key = "date_of_birth",
                modifier = modifier.testTagText(screenTag, "date_of_birth", "date_picker"),
                selectedDate = birthDate.value,
                enabled = enabled,
                label = stringResource(R.string.date_of_birth_label),
                placeholder = stringResource(R.string.date_of_birth_label) + " (" + stringResource(R.string.optional) + ")",
                maxYear = LocalDateTime.now().year - 10,
                onDatePicked = BirthDateCallback(viewModel)
            ),
            TextFormFieldComponent(
                key = "gender",
                modifier = modifier.testTagText(screenTag, "gender", "drop_down"),
                label = stringResource(R.string.gender_label),
                initValue = if (viewModel.gender.value != null) {
                    // Reached only when the gender is set, and it is shown as its localized label
                    // through getLabelRes; with no gender the field starts empty.
                    val gender: Gender = viewModel.gender.value!!
                    stringResource(gender.getLabelRes())
                } else {
                    ""
                },
                placeholder = stringResource(R.string.gender_label) + " (" + stringResource(R.string.optional) + ")",
                isEnabled = false,
                isClickable = true,
                leadingIcon = ComposableSingletons.spacerLambda,
                onClick = remember(
                    enabled,
                    selection,
                    onGenderDialog
                ) { SelectGenderAction(enabled, onGenderDialog, selection) }
            ),
            TextFormFieldComponent(
                key = "email",
                modifier = modifier.testTagText(screenTag, "email", "text_field"),
                focusRequester = lastNameFocus,
                initValue = viewModel.email,
                label = stringResource(R.string.email_label),
                placeholder = stringResource(R.string.email_label) + " (" + stringResource(R.string.required) + ")",
                isEnabled = !isEmailLocked.value && enabled,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = FocusRequestCallback(focusManager)),
                validators = listOf(requiredValidator(), emailValidator()),
                customErrorMessage = emailText.value,
                onValueChange = SubmitFieldCallback(
                    viewModel,
                    emailText,
                    flag,
                    enabledState
                )
            ),
            PhoneNumberFormFieldComponent(
                key = "phone_number",
                modifier = modifier.testTagText(screenTag, "phone_number", "text_field"),
                initialPhoneNumber = phoneNumber.value
            )
        )
    }
}
