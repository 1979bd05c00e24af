/*
 * Private function object mapping a UserResponse to User by calling toProfile on its user field.
 */
package app.user.repository

import app.user.mapper.toProfile
import app.user.model.User
import ui.UserResponse

private object UserStateConverter : (UserResponse) -> User {
    override fun invoke(it: UserResponse): User {
        return it.user.toProfile()
    }
}
