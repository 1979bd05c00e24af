/*
 * Function object that ignores its argument and always returns null.
 */
package app.filmdetails

object NullFunction : (Any?) -> Nothing? {
    override operator fun invoke(p1: Any?) = null
}
