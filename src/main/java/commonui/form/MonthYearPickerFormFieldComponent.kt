/*
 * Wraps a month-and-year picker as a form field that holds a nullable LocalDate. A picked date
 * goes into the field through setValue before onDatePicked runs, and the picker's error text comes
 * from the field's validation state. Years default to a range from the current year through twenty
 * years ahead.
 */
package commonui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import commonui.components.MonthYearPicker
import java.time.LocalDate

class MonthYearPickerFormFieldComponent(
    key: String,
    private val modifier: Modifier = Modifier,
    private val selectedDate: LocalDate? = null,
    validators: List<FormValidator<LocalDate?>> = emptyList(),
    private val enabled: Boolean = true,
    private val placeholder: String = "",
    private val label: String = "",
    private val minYear: Int = java.time.LocalDate.now().year,
    private val maxYear: Int = java.time.LocalDate.now().year + 20,
    private val required: Boolean? = null,
    private val supportingText: String? = null,
    private val clearable: Boolean = false,
    private val onClear: (() -> Unit)? = null,
    private val onDatePicked: (LocalDate) -> Unit = {}
) : FormField<LocalDate?>(key, selectedDate, validators) {

    @Composable
    override fun Content() {
        // An explicit required flag wins, and when it is null the picker's required flag follows
        // hasError(). A missing error message is sent as an empty string.
        MonthYearPicker(
            modifier = modifier,
            selectedDate = selectedDate,
            onDatePicked = { date ->
                setValue(date)
                onDatePicked(date)
            },
            placeholderDate = placeholder,
            placeholderTitle = label,
            minYear = minYear,
            maxYear = maxYear,
            enabled = enabled,
            required = required ?: hasError(),
            errorMessage = getErrorMessage() ?: "",
            supportingText = supportingText,
            clearable = clearable,
            onClear = onClear
        )
    }

    // True whenever a date is set, which is what FormState.isValid checks.
    override fun isRequired(): Boolean = getValue() != null
}
