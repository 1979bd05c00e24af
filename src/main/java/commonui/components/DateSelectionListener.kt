package commonui.components

import java.util.Date

/**
 * Receives either a chosen date or a dismissal.
 */
interface DateSelectionListener {
    /**
     * called when date is selected
     */
    fun onDateSelected(date: Date)

    /**
     * called when dismissed
     */
    fun onDismissed()
}
