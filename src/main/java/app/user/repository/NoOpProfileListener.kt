/*
 * Listener that takes a UserResponse and does nothing with it.
 */
package app.user.repository

import ui.UserResponse

private object NoOpProfileListener : (UserResponse) -> Unit {
    override fun invoke(_x: UserResponse) {}
}
