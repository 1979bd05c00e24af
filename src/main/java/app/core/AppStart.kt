package app.core

import app.di.KoinAppScope
import platform.PlatformTools

/**
 * Start Application
 *
 * Starts Application and its required modules
 *
 * @param appDeclaration Application configuration
 */
fun startApplication(appDeclaration: KoinAppScope.() -> Unit): KoinAppScope =
    PlatformTools.defaultContext().start(appDeclaration)

/**
 * Stops the application started through the same default context.
 */
fun stopApplication() {
    PlatformTools.defaultContext().stop()
}
