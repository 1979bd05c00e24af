/*
 * Callback that receives a UserResponse and ignores it, doing nothing at all.
 */
package app.user.repository

import ui.UserResponse

private object NoOpProfileSinkAlt : (UserResponse) -> Unit {
    override fun invoke(_y: UserResponse) {}
}
