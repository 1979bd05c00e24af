package app.core

import app.di.KoinAppScope
import app.di.PushProviderHandle

/**
 * App controller to provide Application instance
 */
internal interface AppController {
    /**
     * Creates and configures an application, completes its start, and returns the started scope.
     */
    fun start(appDeclaration: KoinAppScope.() -> Unit): KoinAppScope
    fun get(): PushProviderHandle
    fun stop()
}
