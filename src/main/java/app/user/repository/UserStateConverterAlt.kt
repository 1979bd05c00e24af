/*
 * Maps a UserResponse to User the same way: its user field converted with toProfile.
 */
package app.user.repository

import app.user.mapper.toProfile
import app.user.model.User
import ui.UserResponse

private object UserStateConverterAlt : (UserResponse) -> User {
    override fun invoke(it: UserResponse): User {
        return it.user.toProfile()
    }
}
