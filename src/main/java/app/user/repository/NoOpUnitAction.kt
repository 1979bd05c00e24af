/*
 * Action that takes a Unit argument and does nothing when invoked.
 */
package app.user.repository

private object NoOpUnitAction : (Unit) -> Unit {
    override fun invoke(_v: Unit) {}
}
