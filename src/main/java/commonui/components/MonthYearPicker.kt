/*
 * A read-only text field that shows a month and year and opens a month-year dialog when tapped.
 * The picked date lives in local state seeded from selectedDate. The dialog listener writes that
 * date, moved to the first of the month, and reports it through onDatePicked. The optional clear
 * icon empties the date and calls onClear. The dialog is bounded by minYear and maxYear and is
 * shown only while showDialog is true.
 */
package commonui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.window.Dialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

/**
 * A read-only field showing the picked month and year (MM/yy). Tapping it opens
 * MonthYearPickerDialog limited to minYear..maxYear.
 */
@Composable
fun MonthYearPicker(
    modifier: Modifier = Modifier,
    selectedDate: LocalDate?,
    onDatePicked: (LocalDate) -> Unit,
    placeholderDate: String = "",
    placeholderTitle: String = "",
    minYear: Int,
    maxYear: Int,
    enabled: Boolean = true,
    required: Boolean = false,
    errorMessage: String = "",
    supportingText: String? = null,
    clearable: Boolean = false,
    onClear: (() -> Unit)? = null
) {
    // Keyed on selectedDate, so a new value from the caller replaces the local pick. A clear or a
    // pick keeps its own value until selectedDate changes.
    var pickedDate by remember(selectedDate) { mutableStateOf(selectedDate) }
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        Dialog(onDismissRequest = { showDialog = false }) {
            // The bounds run from 1 January of minYear to 1 December of maxYear, each keeping the
            // current time of day that Calendar.getInstance carries. The current pick goes in as
            // midnight in the system zone.
            MonthYearPickerDialog(
                minDate = Calendar.getInstance().apply { set(minYear, Calendar.JANUARY, 1) }.time,
                maxDate = Calendar.getInstance().apply { set(maxYear, Calendar.DECEMBER, 1) }.time,
                selectedDate = pickedDate?.let { Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant()) },
                title = placeholderTitle,
                listener = object : DateSelectionListener {
                    override fun onDateSelected(date: Date) {
                        showDialog = false
                        // The chosen date is read back in the system zone and moved to day 1, so
                        // 15 March 2027 becomes 1 March 2027.
                        val picked = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1)
                        pickedDate = picked
                        onDatePicked(picked)
                    }

                    override fun onDismissed() {
                        showDialog = false
                    }
                }
            )
        }
    }
    // With no pick the placeholder shows; a date shows as two-digit month and year, so 1 March
    // 2027 shows 03/27. Taps are ignored while disabled.
    TextFieldComponent(
        modifier = modifier,
        value = pickedDate?.format(DateTimeFormatter.ofPattern("MM/yy")),
        hint = placeholderTitle,
        placeholder = placeholderDate,
        isEnabled = enabled,
        isReadOnly = true,
        trailingIcon = if (clearable && pickedDate != null) {
            {
                Image(
                    painter = rememberVectorPainter(Icons.Filled.Clear),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The clear icon appears only when clearable and a date is set. Clearing
                        // empties the local pick without calling onDatePicked.
                        pickedDate = null
                        onClear?.invoke()
                    }
                )
            }
        } else null,
        isError = required,
        errorText = errorMessage.ifEmpty { supportingText.orEmpty() },
        onClick = { if (enabled) showDialog = true }
    )
}
