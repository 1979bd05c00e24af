/*
 * Ignores its Unit input and returns Unit, passing on no data.
 */
package booking.repositories

internal object CancelOrderCompletion : (Unit) -> Unit {

    override operator fun invoke(it: Unit) = Unit
}
