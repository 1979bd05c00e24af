/*
 * Action that passes the result's own a() value straight to the target, through a for p_2 and b
 * for e_2, and does nothing for other result types; its factory builds one per call.
 */
package app.drawable

import w4.e_2
import w4.i_2
import w4.p_2

internal class ResultDispatcher(
    private val target: DrawableTarget,
    private val result: i_2
) : RequestAction {

    override fun run() {
        when (result) {
            is p_2 -> {
                target.a(result.a())
            }

            is e_2 -> {
                target.b(result.a())
            }
        }
    }

    class ResultDispatcherFactory : RequestAction.RequestActionFactory {

        override fun create(
            target: DrawableTarget, result: i_2
        ): RequestAction {
            return ResultDispatcher(target = target, result = result)
        }

        /**
         * Every factory instance compares equal, and hashCode comes from the class, so it stays
         * consistent with that equality.
         */
        override fun equals(other: Any?): Boolean {
            return other is ResultDispatcherFactory
        }

        override fun hashCode(): Int {
            return ResultDispatcherFactory::class.java.hashCode()
        }
    }
}
