/*
 * Wraps a time picker in a form field that holds a nullable LocalTime. A picked time is stored
 * with setValue before onTimePicked is called. The field's error state and message are passed to
 * the picker as its error flag and supporting text.
 */
package commonui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import commonui.components.TimePickerComponent
import com.selmeto.commonui.core.utils.InputValidator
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
) : FormField<LocalTime?>(key, time, @Suppress("UNCHECKED_CAST") (validators as List<InputValidator<LocalTime?>>)) {

    // True only once a time is held, either passed in as time or picked later.
    override fun isRequired(): Boolean = getValue() != null

    @Composable
    override fun Content() {
        TimePickerComponent(
            modifier = modifier,
            time = time,
            placeholder = placeholder,
            label = label,
            enabled = isEnabled,
            isError = hasError(),
            supportingText = getErrorMessage().orEmpty()
        ) {
            // Stores the picked time before notifying onTimePicked, so the field holds it when the
            // callback runs.
            setValue(it)
            onTimePicked(it)
        }
    }
}
