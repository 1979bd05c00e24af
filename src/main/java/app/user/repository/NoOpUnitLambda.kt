/*
 * Lambda object that accepts Unit and returns without doing anything.
 */
package app.user.repository

private object NoOpUnitLambda : (Unit) -> Unit {
    override fun invoke(_v: Unit) {}
}
