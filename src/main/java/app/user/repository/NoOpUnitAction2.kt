/*
 * Function object that accepts Unit and performs no work when called.
 */
package app.user.repository

private object NoOpUnitAction2 : (Unit) -> Unit {
    override fun invoke(_unused: Unit) {}
}
