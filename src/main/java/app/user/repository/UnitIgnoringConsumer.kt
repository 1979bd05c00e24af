/*
 * Function object that takes Unit and does nothing, for any Unit callback.
 */
package app.user.repository

private object UnitIgnoringConsumer : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // Ignore result
    }
}
