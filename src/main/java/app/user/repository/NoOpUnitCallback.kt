/*
 * Callback taking a Unit value; invoking it has no effect whatsoever.
 */
package app.user.repository

private object NoOpUnitCallback : (Unit) -> Unit {
    override fun invoke(_v: Unit) {}
}
