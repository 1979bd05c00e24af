/*
 * Action that builds a drawable with p4.b_2 from the target's drawable, values taken from the
 * result, and its own retry and cache state. It then hands that drawable to the target: through a
 * for p_2 results and through b for e_2 results.
 */
package app.drawable

import w4.e_2
import w4.i_2
import w4.p_2

internal class DrawableRequest(
    private val target: DrawableTarget,
    private val result: i_2
) : RequestAction {

    var retries: Int = 0
        private set
    var cached: Boolean = false
        private set

    override fun run() {
        val drawable = p4.b_2(
            target.getDrawable(),
            result.a(),
            result.b().J(),
            retries,
            result !is p_2 || !(result as p_2).d(),
            cached
        )

        when (result) {
            is p_2 -> {
                target.a(drawable)
            }

            is e_2 -> {
                target.b(drawable)
            }
        }
    }
}
