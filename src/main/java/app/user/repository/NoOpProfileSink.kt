/*
 * Sink that accepts a UserResponse and drops it, producing no effect.
 */
package app.user.repository

import ui.UserResponse

private object NoOpProfileSink : (UserResponse) -> Unit {
    override fun invoke(_e: UserResponse) {}
}
