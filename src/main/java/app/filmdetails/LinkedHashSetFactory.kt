/*
 * Each call returns a new, empty, insertion-ordered set of Ints.
 */
package app.filmdetails

internal object LinkedHashSetFactory : () -> MutableSet<Int> {
    override fun invoke() = linkedSetOf<Int>()
}
