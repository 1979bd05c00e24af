/*
 * Key function that returns null for any item.
 */
package app.filmdetails

object NullKeyFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
