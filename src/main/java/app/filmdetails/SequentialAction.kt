/*
 * Starts two jobs in order without waiting for either to finish.
 */
package app.filmdetails

import kotlinx.coroutines.Job

class SequentialAction(
    private val first: () -> Job,
    private val second: () -> Job,
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
