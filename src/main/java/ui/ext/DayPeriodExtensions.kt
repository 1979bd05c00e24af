/*
 * Turns each DayPeriod value into its localized label, read from the Context's string resources.
 */
package ui.ext

import android.content.Context
import app.film.DayPeriod
import app.resource.R

/**
 * The when has no else branch, so any new DayPeriod value must get a label here before the code
 * compiles.
 */
fun DayPeriod.dayPeriodLabel(context: Context) =
    when (this) {
        DayPeriod.AllDay -> context.getString(R.string.all_day)
        DayPeriod.Morning -> context.getString(R.string.morning)
        DayPeriod.Afternoon -> context.getString(R.string.afternoon)
        DayPeriod.Evening -> context.getString(R.string.evening)
        DayPeriod.AfterMidNight -> context.getString(R.string.after_midnight)
    }
