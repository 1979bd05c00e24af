/*
 * Ignores its Unit input and returns Unit, so no data passes on.
 */
package booking.repositories

internal object RemindMeCompletion : (Unit) -> Unit {

    override operator fun invoke(it: Unit) = Unit
}
