/*
 * An empty singleton used as the receiver for extension properties such as app.
 */
package app.koin

object SharedInstance
