/*
 * Each call returns a fresh mutable set containing just 0.
 */
package app.filmdetails

object DefaultCinemaSetSupplier : () -> MutableSet<Int> {
    override operator fun invoke() = mutableSetOf(0)
}
