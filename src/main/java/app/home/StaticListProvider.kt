/*
 * Returns the same cinema list it was built with on every invocation.
 */
package app.home

import cinema.Cinema

class StaticListProvider(
    private val cinemas: List<Cinema>
) : Function0<List<Cinema>> {
    override fun invoke(): List<Cinema> {
    return cinemas
    }
}
