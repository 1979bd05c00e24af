/*
 * Key function that returns null for every item it receives.
 */
package app.filmdetails

object CastNullKeyFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
