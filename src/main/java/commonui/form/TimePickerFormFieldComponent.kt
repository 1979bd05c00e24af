package commonui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import commonui.components.TimePicker
import java.time.LocalTime

class TimePickerFormFieldComponent(
    key: String,
    private val modifier: Modifier = Modifier,
    private val time: LocalTime? = null,
    validators: List<FormValidator<LocalTime>> = emptyList(),
    private val isEnabled: Boolean = true,
    private val placeholder: String = "",
    private val label: String = "",
    private val onTimePicked: (LocalTime) -> Unit = {}
) : FormField<LocalTime>(key, time, validators) {

    // True once a time exists, either the initial time or a picked one.
    override val isRequired: Boolean
        get() = getValue() != null

    @Composable
    override fun Content() {
        TimePicker(
            modifier = modifier,
            time = time,
            placeholder = placeholder,
            label = label,
            enabled = isEnabled,
            isError = hasError,
            errorMessage = getErrorMessage().orEmpty()
        ) {
            // The value is stored before onTimePicked runs, so the callback sees the updated
            // field.
            setValue(it)
            onTimePicked(it)
        }
    }
}
