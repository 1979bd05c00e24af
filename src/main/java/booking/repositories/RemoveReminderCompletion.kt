/*
 * Returns Unit for any Unit input, carrying no data to callers.
 */
package booking.repositories

internal object RemoveReminderCompletion : (Unit) -> Unit {

    override operator fun invoke(it: Unit) = Unit
}
