/*
 * Handler that receives a Unit argument and does nothing with it.
 */
package app.user.repository

private object NoOpUnitHandler : (Unit) -> Unit {
    override fun invoke(_u: Unit) {}
}
