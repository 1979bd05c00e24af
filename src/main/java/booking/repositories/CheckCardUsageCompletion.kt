/*
 * Discards its Unit input and returns Unit, so callers get no payload.
 */
package booking.repositories

internal object CheckCardUsageCompletion : (Unit) -> Unit {

    override operator fun invoke(it: Unit) = Unit
}
