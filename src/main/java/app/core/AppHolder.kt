/*
 * Keeps one process-wide app scope and its handle. Start creates a scope, registers it, runs the
 * caller's declaration and then completes startup. Stop closes the handle and clears it, so start
 * can run again.
 */
package app.core

import app.di.KoinAppScope
import app.di.PushProviderHandle
import errors.AlreadyStartedException

internal object AppHolder : AppController {

    private var container: PushProviderHandle? = null
    private var application: KoinAppScope? = null

    override fun get(): PushProviderHandle {
        return container ?: error("KoinApplication has not been started")
    }

    private fun startApp(koinApp: KoinAppScope) {
        if (container != null) throw AlreadyStartedException("A Koin Application has already been started")
        application = koinApp
        container = koinApp.handle
    }

    /**
     * Registration happens before the declaration, so a second start throws before any
     * configuration is applied.
     */
    override fun start(appDeclaration: KoinAppScope.() -> Unit): KoinAppScope = synchronized(this) {
        KoinAppScope.create().also { koinApplication ->
            startApp(koinApplication)
            appDeclaration(koinApplication)
            koinApplication.completeStart()
        }
    }

    override fun stop() = synchronized(this) {
        container?.close()
        container = null
    }
}
