/*
 * Runnable action paired with a factory interface whose DEFAULT_FACTORY creates ResultDispatcher
 * instances for a target and result.
 */
package app.drawable

import w4.i_2

interface RequestAction {

    fun run()

    fun interface RequestActionFactory {

        fun create(
            target: DrawableTarget, result: i_2
        ): RequestAction

        companion object {
            @JvmField
            val DEFAULT_FACTORY: RequestActionFactory = ResultDispatcher.ResultDispatcherFactory()
        }
    }
}
