/*
 * Sink that accepts a Unit value and discards it without effect.
 */
package app.user.repository

private object NoOpUnitSink : (Unit) -> Unit {
    override fun invoke(_u: Unit) {}
}
