/*
 * Wraps a date picker as a form field that holds a nullable LocalDate. Content draws the picker
 * with the stored range, error state and texts. A picked date is written into the field with
 * setValue before the caller's onDatePicked runs, so validation and FormState see it first. By
 * default the selectable years run from a hundred years back up to the current year.
 */
package commonui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import commonui.components.DatePickerComponent
import java.time.LocalDate
import com.selmeto.commonui.core.utils.InputValidator

/**
 * Generic DatePicker FormField component that integrates with commonui's FormField system.
 */
class DatePickerFormFieldComponent(
    key: String,
    private val modifier: Modifier = Modifier,
    private val selectedDate: LocalDate? = null,
    validators: List<FormValidator<LocalDate>> = emptyList(),
    private val enabled: Boolean = true,
    private val placeholder: String = "",
    private val label: String = "",
    private val minYear: Int = java.time.LocalDate.now().year - 100,
    private val minMonth: Int? = null,
    private val minDay: Int? = null,
    private val maxYear: Int = java.time.LocalDate.now().year,
    private val maxMonth: Int? = null,
    private val maxDay: Int? = null,
    private val supportingText: String? = null,
    private val onDatePicked: (LocalDate) -> Unit = {}
) : FormField<LocalDate?>(
    key,
    selectedDate,
    // The validators take a nullable input already, so the list serves the nullable field as is.
    @Suppress("UNCHECKED_CAST") (validators as List<InputValidator<LocalDate?>>)
) {

    @Composable
    override fun Content() {
        // isError and the supporting text are read from the field's validation state on each
        // composition, so a failed validate call shows here on the next draw.
        DatePickerComponent(
            modifier = modifier,
            date = selectedDate,
            onDateSelected = { date ->
                setValue(date)
                onDatePicked(date)
            },
            placeholder = placeholder,
            label = label,
            minYear = minYear,
            minMonth = minMonth,
            minDay = minDay,
            maxYear = maxYear,
            maxMonth = maxMonth,
            maxDay = maxDay,
            enabled = enabled,
            isError = hasError(),
            // The error message, when there is one, takes the supporting text's place.
            supportingText = getErrorMessage() ?: supportingText ?: "",
            datePattern = null
        )
    }

    // True whenever a date is set, and FormState.isValid reads this to decide whether a field
    // carrying a NotBlankValidator counts as filled.
    override fun isRequired(): Boolean = getValue() != null
}
