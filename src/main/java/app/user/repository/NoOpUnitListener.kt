/*
 * Listener that takes a Unit argument and performs no action.
 */
package app.user.repository

private object NoOpUnitListener : (Unit) -> Unit {
    override fun invoke(_v: Unit) {}
}
