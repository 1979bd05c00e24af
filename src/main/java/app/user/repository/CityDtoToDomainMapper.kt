/*
 * Function object that turns a UserResponse into a User by applying toProfile to its nested user.
 */
package app.user.repository

import app.user.model.User
import app.user.mapper.toProfile
import ui.UserResponse

private object CityDtoToDomainMapper : (UserResponse) -> User {
    override fun invoke(it: UserResponse): User = it.user.toProfile()
}
