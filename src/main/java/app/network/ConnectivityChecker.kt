/*
 * Single-method contract for asking whether network access is currently available.
 */
package app.network

interface ConnectivityChecker {
    fun isConnected(): Boolean
}
