package commonui.components

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog as ComposeDialog
import com.selmeto.commonui.core.utils.DateFormatter
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import app.resource.ResourceIdsMain
import app.resource.ResourceIds
import app.resource.ExtraResourceIds
import app.theme.ThemeColors
import app.theme.customScaledSp

/**
 * Android-specific DatePicker implementation using native Android DatePickerDialog
 *
 * This implementation:
 * - Uses Android's native DatePickerDialog with the app's dialog theme
 * - Minimum month and day fall back to the current date when not given
 * - Supports date range restrictions with validation
 * - Handles user interaction through native dialog
 * - Reports the picked date when user picks a date
 *
 * @param modifier Modifier for layout configuration
 * @param date Currently selected date to display (null = not selected)
 * @param label Label text displayed above the date field
 * @param placeholder Placeholder text when date is not selected
 * @param minYear From year for date range
 * @param minMonth From month 1-12 (optional)
 * @param minDay From day 1-31 (optional)
 * @param maxYear To year for date range
 * @param maxMonth To month 1-12 (optional)
 * @param maxDay To day 1-31 (optional)
 * @param enabled Whether the field is enabled
 * @param datePattern Output date format pattern (e.g., "MMM yyyy", "yyyy-MM-dd")
 * @param onDateSelected Callback triggered when date is selected
 */
@Composable
fun DatePickerComponent(
    modifier: Modifier,
    date: LocalDate?,
    label: String,
    placeholder: String,
    minYear: Int,
    minMonth: Int?,
    minDay: Int?,
    maxYear: Int,
    maxMonth: Int?,
    maxDay: Int?,
    enabled: Boolean,
    isError: Boolean,
    supportingText: String,
    datePattern: String?,
    onDateSelected: (LocalDate) -> Unit,
) {
    val context = LocalContext.current

    // A new Calendar and picker dialog are built on every recomposition, and nothing is
    // remembered. The year, month and day are read from it before its time is reset, so they are
    // the current date either way.
    val calendar = Calendar.getInstance()
    val selectedYear = date?.year
    // Calendar and DatePickerDialog count months from 0 while LocalDate counts from 1, so March
    // (3) becomes 2.
    val selectedMonth = date?.monthValue?.minus(1)
    val selectedDay = date?.dayOfMonth

    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // Set the current time in the calendar
    calendar.time = Date(System.currentTimeMillis())

    // End date values
    val endYear = maxYear
    var endMonth = maxMonth
    var endDay = maxDay

    // Start date values
    val startYear = minYear
    var startMonth = minMonth
    var startDay = minDay

    // Ensure endMonth is in valid range [0-11] or use the last month
    endMonth = if (endMonth != null && (endMonth - 1) in 0..11) {
        // maxMonth is 1-12 on input. For example, 12 becomes 11, while null or out of range falls
        // back to 11 (December).
        endMonth - 1
    } else {
        11
    }

    // Ensure endDay is in valid range [1-31] or use the last day of the end month
    endDay = if (endDay != null && endDay in 1..31) {
        // A null or out-of-range maxDay becomes the last day of the end month. A given day is not
        // checked against the month's length, so the final bound depends on how Calendar.Builder
        // treats a day such as 31 in a 30-day month.
        endDay
    } else {
        Calendar.getInstance().apply { set(endYear, endMonth, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    // Ensure startMonth is in valid range [0-11] or use the current month
    startMonth = if (startMonth != null && (startMonth - 1) in 0..11) {
        // If minMonth is null or out of range, the minimum uses the current month even when
        // minYear is a different year.
        startMonth - 1
    } else {
        month
    }

    // Ensure startDay is in valid range [1-31] or use the current day of the month
    startDay = if (startDay != null && startDay in 1..31) {
        // If minDay is null or out of range, the current day of the month is used, limited to the
        // length of the start month.
        startDay
    } else {
        minOf(day, Calendar.getInstance().apply { set(startYear, startMonth, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH))
    }

    // Create a new DatePickerDialog instance
    val dialog = DatePickerDialog(
        context,
        ExtraResourceIds.extraResId, // Dialog theme
        { _, y, m, d ->
            onDateSelected(LocalDate.of(y, m + 1, d))
        },  // Handle date selection
        selectedYear ?: year,
        selectedMonth ?: month,
        selectedDay ?: day
    )

    // Set minimum and maximum dates for the DatePickerDialog
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Set minimum date
        dialog.datePicker .minDate =
            Calendar.Builder().setDate(startYear, startMonth, startDay).build().time.time
        // Set maximum date
        dialog.datePicker.maxDate =
            Calendar.Builder().setDate(endYear, endMonth, endDay).build().time.time
    }

    // Open the DatePickerDialog on click
    DatePickerTextFieldComponent(
        modifier = modifier,
        text = if (datePattern == null) DateFormatter.formatDate(date) else DateFormatter.formatDate(date, datePattern),
        label = label,
        placeholder = placeholder,
        isEnabled = enabled,
        isError = isError,
        supportingText = supportingText,
        dialog = dialog,
        showDialog = false,
        readOnly = enabled,
        onDismiss = null
    )
}

/**
 * Android-specific Time Picker dialog
 * Uses native Android TimePickerDialog with 24-hour format
 */
@Composable
fun TimePickerComponent(
    modifier: Modifier,
    time: LocalTime?,
    label: String,
    placeholder: String,
    enabled: Boolean,
    isError: Boolean,
    supportingText: String,
    onTimeSelected: (LocalTime) -> Unit,
) {
    // The time dialog opens at the time passed in, or at the current hour and minute when none is set.
    val context = LocalContext.current
    val calendar = Calendar.getInstance()
    val hour = time?.hour ?: calendar.get(Calendar.HOUR_OF_DAY)
    val minute = time?.minute ?: calendar.get(Calendar.MINUTE)

    // Create a new TimePickerDialog
    val dialog = android.app.TimePickerDialog(
        context,
        ExtraResourceIds.extraResId, // Dialog theme
        { _, h, m -> onTimeSelected(LocalTime.of(h, m)) },  // Handle time selection
        hour,
        minute,
        true // Initialize the dialog with 24-hour format
    )

    // Open the TimePickerDialog on click
    DatePickerTextFieldComponent(
        modifier = modifier,
        text = DateFormatter.formatTime(time),
        label = label,
        placeholder = placeholder,
        isEnabled = enabled,
        isError = isError,
        supportingText = supportingText,
        dialog = dialog,
        showDialog = true,
        readOnly = enabled,
        onDismiss = null
    )
}

/**
 * Month/year picker shown in a Compose dialog. The text field passes no Android Dialog, so opening
 * is handled through openDialog instead.
 */
@Composable
fun MonthYearPickerComponent(
    modifier: Modifier,
    date: LocalDate?,
    label: String,
    placeholder: String,
    startYear: Int,
    endYear: Int,
    enabled: Boolean,
    isError: Boolean,
    supportingText: String,
    datePattern: String?,
    readOnly: Boolean,
    onDismiss: (() -> Unit)?,
    onDateSelected: (LocalDate) -> Unit,
) {
    val openDialog = remember { mutableStateOf(false) }
    // Only the year is replaced, so the start keeps the current month and day within startYear.
    val startCalendar = Calendar.getInstance().apply { set(Calendar.YEAR, startYear) }
    // The end is set to December of endYear but keeps the current day of the month.
    val endCalendar = Calendar.getInstance().apply { set(Calendar.YEAR, endYear); set(Calendar.MONTH, 11) }
    var selectedCalendar: Calendar? = remember { null }
    if (date != null) {
        // Only the year and month come from date. The other fields keep their current values.
        selectedCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, date.year)
            set(Calendar.MONTH, date.monthValue - 1)
        }
    }
    if (openDialog.value) {
        ComposeDialog(onDismissRequest = { openDialog.value = false }) {
            // The picker content is always laid out left-to-right, whatever the app's layout
            // direction is.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                MonthYearPickerDialog(
                    minDate = startCalendar.time,
                    maxDate = endCalendar.time,
                    selectedDate = selectedCalendar?.time,
                    title = "Select Date",
                    listener = object : DateSelectionListener {
                        override fun onDismissed() {
                            openDialog.value = false
                        }

                        // The dialog is closed before the caller's callback runs.
                        override fun onDateSelected(date: Date) {
                            openDialog.value = false
                            // Convert java.util.Date to LocalDate for the callback
                            onDateSelected.invoke(DateFormatter.toLocalDate2(date))
                        }

                    },
                    backgroundColor = ThemeColors.getOutlineColor(),
                    fontSize = customScaledSp(15),
                )
            }
        }
    }

    // Without a pattern, LocalDate.toString gives ISO yyyy-MM-dd. A null date gives null text in
    // both branches.
    val text = if (datePattern == null) date?.toString() else DateFormatter.formatDate(date, datePattern)
    DatePickerTextFieldComponent(
        modifier = modifier,
        text = text,
        label = label,
        placeholder = placeholder,
        isEnabled = enabled,
        isError = isError,
        supportingText = supportingText,
        readOnly = readOnly,
        onDismiss = {
            if (enabled) {
                // Here onDismiss works as the click handler. It opens the dialog first and then
                // forwards to the caller's onDismiss, and it does nothing while the field is
                // disabled.
                openDialog.value = true
                onDismiss?.invoke()
            }
        }
    )
}


/**
 * Internal composable wrapper for date/time picker text fields
 *
 * This composable wraps the standard TextFieldComponent and handles
 * the display of a trailing icon and click-to-open dialog functionality.
 *
 * @param modifier Modifier for layout configuration
 * @param text Current value to display in the field
 * @param label Label text for the field
 * @param placeholder Placeholder text when field is empty
 * @param isEnabled Whether the field is enabled for user interaction
 * @param isError Whether to show error state
 * @param supportingText Helper text displayed below the field
 * @param dialog The dialog instance to show when field is clicked
 * @param showDialog Whether the trailing icon uses the time field's icon set
 * @param readOnly Whether the field should be read-only (prevents typing)
 * @param onDismiss Optional callback invoked when the enabled field is clicked
 */
@Composable
private fun DatePickerTextFieldComponent(
    modifier: Modifier = Modifier,
    text: String?,
    label: String = "",
    placeholder: String = "",
    isEnabled: Boolean = true,
    isError: Boolean = false,
    supportingText: String = "",
    dialog: Dialog? = null,
    showDialog: Boolean = false,
    readOnly: Boolean = false,
    onDismiss: (() -> Unit)? = null
) {
    // Create trailing icon composable that changes based on field state
    val trailingIcon: @Composable () -> Unit = {
        val iconResId = getImageResource(
            isError, showDialog, isEnabled, text
        )
        Image(
            painter = iconResId,
            contentDescription = stringResource(ResourceIds.pickerIconDescription),
            modifier = Modifier.size(28.dp).clip(CircleShape)
        )
    }
    TextFieldComponent(
        modifier = modifier,
        value = text,
        hint = label,
        placeholder = placeholder,
        // Set onClick to show the dialog when the field is clicked
        onClick = {
            if (isEnabled) {
                // The callback runs before the dialog is shown, and neither runs when the field is
                // disabled. For the month/year field dialog is null, so only the callback takes
                // effect.
                onDismiss?.invoke()
                dialog?.show()
            }
        },
        trailingIcon = trailingIcon, // CHANGING ICONS ON UPDATING DATE AND TIME
        isError = isError,
        errorText = supportingText,
        isReadOnly = readOnly
    )
}

/**
 * Determines the appropriate trailing icon for date/time picker fields
 *
 * This function selects the correct icon based on:
 * - Error state
 * - Field enabled/disabled state
 * - Whether a value is currently displayed
 * - Whether the time field's icon set is used
 *
 * @param isError Whether the field has an error state
 * @param showDialog Whether the time field's icon set is used
 * @param isEnabled Whether the field is enabled for user interaction
 * @param currentText The currently displayed text value
 * @return Painter resource for the appropriate icon
 */
@Composable
private fun getImageResource(
    isError: Boolean,
    showDialog: Boolean,
    isEnabled: Boolean,
    currentText: String?
): Painter {
    // The order of branches matters: the error icon wins over every other state, including a
    // disabled field. An empty-text check only applies to enabled fields.
    return when {
        // Error state
        isError -> {
            // showDialog selects the time icon set. DatePickerComponent passes false and
            // TimePickerComponent passes true.
            val icon = if (showDialog) ResourceIdsMain.timeErrorIcon else ResourceIdsMain.dateErrorIcon
            painterResource(id = icon)
        }
        // Enabled field without a value
        isEnabled && currentText.isNullOrEmpty() -> {
            val icon = if (showDialog) ResourceIdsMain.timeIcon else ResourceIdsMain.dateIcon
            painterResource(id = icon)
        }
        // Enabled field with a value
        isEnabled -> {
            val icon = if (showDialog) ResourceIdsMain.timeValueIcon else ResourceIdsMain.dateValueIcon
            painterResource(id = icon)
        }
        // Disabled field
        else -> {
            // A disabled time field reuses the normal time icon, while a disabled date field has
            // its own icon.
            val icon = if (showDialog) ResourceIdsMain.timeIcon else ResourceIdsMain.dateDisabledIcon
            painterResource(id = icon)
        }
    }
}
