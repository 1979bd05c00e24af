/*
 * Renders a month-and-year picker in Compose and reports the chosen month through a
 * DateSelectionListener. MonthYearPickerDialog turns the optional min, max and selected dates into
 * year and month bounds and a starting month and year. It keeps the month, year, view mode and
 * result date in remembered state and shows a header, then a month grid or a year list through a
 * Crossfade, then a cancel/confirm row. Header taps and month taps flip the view mode, and year
 * taps set the year. Each change of month or year rebuilds the result date, which confirm passes
 * to the listener.
 */
package commonui.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.theme.customScaledSp as textSize
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Without minDate and maxDate the range is January 1970 to December 2100. The starting month is
 * today's, or selectedDate's if given, but only the year is clamped into range; the month is
 * pulled into range by the year effect below.
 */
@Composable
fun MonthYearPickerDialog(
    minDate: Date? = null,
    maxDate: Date? = null,
    selectedDate: Date? = null,
    locale: Locale = Locale.getDefault(),
    title: String = "",
    listener: DateSelectionListener,
    backgroundColor: Color = Color(0xFF614FF0),
    textColor: Color = Color.Black,
    cancelText: String = "CANCEL",
    confirmText: String = "OK",
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // Months are zero-based as in Calendar.MONTH, so 0 is January and 11 is December.
    var minYear = 1970;
    var maxYear = 2100;
    var minMonth = 0;
    var maxMonth = 11;
    // State variables
    val calendar = Calendar.getInstance(locale)
    var currentMonth = calendar.get(Calendar.MONTH)
    var currentYear = calendar.get(Calendar.YEAR)

    // Initialize min/max dates
    if (minDate != null) {
        // This shadowing Calendar uses the default locale and time zone, not the locale parameter.
        val calendar = Calendar.getInstance()
        calendar.time = minDate
        minMonth = calendar.get(Calendar.MONTH)
        minYear = calendar.get(Calendar.YEAR)
    }
    if (maxDate != null) {
        val calendar = Calendar.getInstance()
        calendar.time = maxDate
        maxMonth = calendar.get(Calendar.MONTH)
        maxYear = calendar.get(Calendar.YEAR)
    }
    // Example: minDate in March 2020 and selectedDate in January 2019 give year 2019 and month 0
    // here; the year is then clamped to 2020, and the year effect moves month 0 up to month 2.
    if (selectedDate != null) {
        calendar.time = selectedDate
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
    }

    // Ensure current year is within min/max range
    if (minYear > currentYear) {
        currentYear = minYear
    }
    if (maxYear < currentYear) {
        currentYear = maxYear;
    }
        // Month names
        val months = DateFormatSymbols(locale).getShortMonths()
            .filter { it.isNotEmpty() }
            .mapIndexed { index, name ->
                MonthData(name, index)
            }
        // State for selected date components
        var monthState by remember { mutableStateOf(MonthData(DateFormatSymbols(locale).shortMonths[currentMonth], currentMonth)) }
        // These remember blocks have no keys, so later changes to the date parameters do not reset
        // the state once it exists.
        var yearState by remember { mutableStateOf(currentYear) }
        var isMonthViewMode by remember { mutableStateOf(true) }
        // This shadows the selectedDate parameter and starts as the current time; the effect below
        // replaces it on first composition.
        var selectedDate by remember { mutableStateOf<Date>(Calendar.getInstance().time) }

    // Runs on first composition and whenever the year or month changes. Calendar.getInstance()
    // keeps the current time of day, so year 2024 with month index 1 gives 1 February 2024 at the
    // current clock time.
    LaunchedEffect(yearState, monthState) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, yearState)
            set(Calendar.MONTH, monthState.index)
            set(Calendar.DAY_OF_MONTH, 1);
        }
        selectedDate = calendar.time
    }

    // Keyed only on the year, so a month is pulled into range after a year change. Example: with
    // maxDate in June 2025 and October chosen in 2024, picking 2025 replaces index 9 with
    // months[5]. months[n] matches Calendar.MONTH n because the empty thirteenth short-month name
    // was filtered out.
    LaunchedEffect(yearState) {
        // Reset month state if we've changed years and the current month might not be valid
        if (yearState == minYear && monthState.index < minMonth) {
            monthState = months[minMonth];
        }
        if (yearState == maxYear && monthState.index > maxMonth) {
            monthState = months[maxMonth];
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(16.dp),
    ){
        Column(modifier = Modifier.fillMaxSize()) {
            CalendarHeader(
                month = monthState,
                year = yearState,
                isMonthSelected = isMonthViewMode,
                onYearSelected = { isMonthViewMode = it },
                title = title,
                color = backgroundColor
            )
            // Crossfade animates the swap whenever isMonthViewMode flips between the month grid
            // and the year list.
            Crossfade(targetState = isMonthViewMode) { monthView ->
                if(monthView){
                    // MonthItem calls onYearSelected with false after a month tap, so picking a
                    // month switches to the year list.
                    CalendarMonthView(
                        months = months,
                        selected =  monthState,
                        onMonthSelected = { monthState = it },
                        minMonth = minMonth,
                        maxMonth = maxMonth,
                        minYear = minYear,
                        maxYear = maxYear,
                        selectedYear = yearState,
                        onYearSelected = { isMonthViewMode = it},
                        color = backgroundColor,
                        textColor = textColor
                    )
                }else{
                    // Picking a year only sets yearState, which starts both effects; the view
                    // stays on the year list until the header month is tapped.
                    CalendarYearView(
                        selectedYear = yearState,
                        onYearSelected = {yearState = it},
                        minYear = minYear,
                        maxYear = maxYear,
                        color = backgroundColor
                    )
                }
            }
            // Confirm sends the current result date and cancel calls onDismissed; this composable
            // never hides itself.
            CalendarBottom(
                onConfirm = { listener.onDateSelected(selectedDate)},
                onCancel = { listener.onDismissed()},
                color = backgroundColor,
                cancelText = cancelText,
                confirmText = confirmText,
                fontSize = fontSize
            )
        }
    }

}

/**
 * Right-aligned text buttons. The 20dp padding comes before clickable, so the gap between the two
 * buttons is not tappable.
 */
@Composable
private fun CalendarBottom(
    onConfirm: ()-> Unit,
    onCancel: ()->Unit,
    color: Color,
    cancelText: String,
    confirmText: String,
    fontSize: TextUnit
){
    Row(
        modifier = Modifier.fillMaxSize()
            .padding(end = 20.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = cancelText,
            modifier = Modifier.padding(end = 20.dp).clickable{
                onCancel()
            },
            color = color,
            fontSize = fontSize
        )

        Text(
            text = confirmText,
            modifier = Modifier.clickable {
                onConfirm()
            },
            color = color,
            fontSize = fontSize
        )
    }
}

/**
 * The coloured header shows the title and the month and year. Its two texts act as tabs, reporting
 * true for the month view and false for the year view.
 */
@Composable
private fun CalendarHeader(
    month: MonthData,
    year: Int,
    isMonthSelected: Boolean,
    onYearSelected: (Boolean)-> Unit,
    title: String,
    color: Color
){
    val selectedMonth = month.name.uppercase()
    Column(
        modifier = Modifier.fillMaxWidth().background(color),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title,
            modifier = Modifier.padding(top = 16.dp),
            color = Color.White,
            fontSize = textSize(16))
        Row {
            Text(
                text = selectedMonth,
                modifier = Modifier
                    .padding(start = 30.dp, end = 10.dp, bottom = 20.dp)
                    .clickable{
                        onYearSelected(true)
                    },
                color = Color.White,
                fontSize = textSize(30)
            )

            Text(
                text = "/",
                color = Color.White,
                fontSize = textSize(30)
            )

            Text(
                text = year.toString(),
                modifier = Modifier
                    .padding(start = 10.dp, end = 30.dp, bottom = 20.dp)
                    .clickable{
                        onYearSelected(false)
                    },
                color = if (isMonthSelected) Color.LightGray else Color.White,
                fontSize = textSize(30)
            )
        }
    }
}

/**
 * chunked(3) splits the twelve months into four rows of three, each row one LazyColumn item.
 */
@Composable
private fun CalendarMonthView(
    months: List<MonthData>,
    selected: MonthData,
    onMonthSelected: (MonthData)-> Unit,
    minMonth: Int,
    maxMonth: Int,
    minYear: Int,
    maxYear: Int,
    selectedYear: Int,
    onYearSelected: (Boolean)-> Unit,
    color: Color,
    textColor: Color
){
    LazyColumn(
        modifier = Modifier.fillMaxHeight(0.85f).fillMaxWidth().padding(10.dp)
    ) {
        val monthsRow = months.chunked(3)
        items(
            monthsRow
        ) { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // index is the position inside the row (0 to 2) and drives the cell width;
                // month.index is the calendar month and drives enabling.
                rowItems.forEachIndexed{ index, month ->
                    MonthItem(
                        month = month,
                        selectedMonthName = selected.name,
                        onClick = {onMonthSelected(it)},
                        index = index,
                        numberOfElement = month.index,
                        itemsInRow = 3,
                        minMonth = minMonth,
                        maxMonth = maxMonth,
                        minYear = minYear,
                        maxYear = maxYear,
                        selectedYear = selectedYear,
                        onSelected = {onYearSelected(it)},
                        selectedColor = color,
                        textColor = textColor
                    )
                }
            }
        }
    }

}

/**
 * Scrollable list of every year in the inclusive range, so 1970..2100 gives 131 entries.
 */
@Composable
private fun CalendarYearView(
    selectedYear: Int,
    onYearSelected: (Int) -> Unit,
    minYear: Int,
    maxYear: Int,
    color: Color
){
    val years = (minYear..maxYear).toList()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // yearState comes from the clamped start year or from a tap in this list, so it lies within
    // minYear..maxYear and indexOf finds it.
    val index = years.indexOf(selectedYear);
    LazyColumn(
        modifier = Modifier.fillMaxHeight(0.85f).fillMaxWidth()
            .padding(10.dp),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        items(years){ year ->
            val isSelected = year == selectedYear
            // The selected year is drawn in the accent colour at 30 instead of 25.
            Text(
                year.toString(),
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .clickable{
                        onYearSelected(year)
                    },
                color = if (isSelected) color else Color.Black,
                fontSize = if (isSelected) textSize(30) else textSize(25)
            )
        }
        // Bring the selected year into view
        scope.launch {
            // scrollToItem suspends, so it runs in a coroutine; it jumps without animation and
            // puts the selected year at the top.
            listState.scrollToItem(index)
        }
    }
}

/**
 * Circular month cell whose background marks the selected month by name and whose click is
 * disabled outside the bounds.
 */
@Composable
private fun MonthItem(
    month: MonthData,
    selectedMonthName: String,
    onClick: (MonthData)-> Unit,
    index: Int,
    numberOfElement: Int,
    itemsInRow: Int,
    minMonth: Int,
    maxMonth: Int,
    minYear: Int,
    maxYear: Int,
    selectedYear: Int,
    onSelected: (Boolean) -> Unit,
    selectedColor: Color,
    textColor: Color
){
    val isEnabled = isMonthEnabled(minYear, maxYear, selectedYear, minMonth, maxMonth, numberOfElement)
    // A Row gives each unweighted child only the width left, so with three per row the fractions
    // 1/4, 1/3 and 1/2 each come to a quarter of the row. SpaceBetween spreads the last quarter as
    // gaps. aspectRatio(1) with RoundedCornerShape(100) makes each cell a circle.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .background(
                if (month.name == selectedMonthName) selectedColor else Color.Transparent,
                RoundedCornerShape(100)
            )
            .fillMaxWidth(1f / (itemsInRow - index + 1f))
            .aspectRatio(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = isEnabled
            ){
                // After a month is chosen, onSelected(false) switches the picker to the year list.
                onClick(month)
                onSelected(false)
            }
    ) {
        // The text is white on the selected enabled cell, textColor on other enabled cells and
        // gray on disabled ones.
        Text(
            text = month.name.uppercase(),
            color = if (isEnabled && month.name == selectedMonthName) Color.White else if (isEnabled) textColor else Color.Gray
        )
    }
}

/**
 * When both bounds share a year, only months minMonth..maxMonth are enabled, whatever year is
 * shown. Otherwise the months from minMonth on are enabled in minYear, the months up to maxMonth
 * in maxYear, and every month in any year between. Example: March 2019 to June 2021 enables months
 * 2 to 11 in 2019, all months in 2020 and months 0 to 5 in 2021.
 */
private fun isMonthEnabled(minYear: Int, maxYear: Int, selectedYear: Int, minMonth: Int, maxMonth: Int, numberOfElement: Int): Boolean{
    if (minYear == maxYear){
        return !(minMonth > numberOfElement || numberOfElement  > maxMonth)
    }else if (selectedYear == minYear){
        return numberOfElement  >= minMonth
    }else if (selectedYear == maxYear){
        return numberOfElement  <= maxMonth
    }
    return true
}
