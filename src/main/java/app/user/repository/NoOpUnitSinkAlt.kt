/*
 * Function object that takes Unit and does nothing when it is invoked.
 */
package app.user.repository

private object NoOpUnitSinkAlt : (Unit) -> Unit {
    override fun invoke(_u: Unit) {}
}
