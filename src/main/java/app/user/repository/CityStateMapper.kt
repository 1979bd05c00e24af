/*
 * Function object that turns an EditProfileResponse into a User by applying toProfile to its
 * nested user.
 */
package app.user.repository

import app.user.model.User
import app.user.mapper.toProfile
import ui.EditProfileResponse

private object CityStateMapper : (EditProfileResponse) -> User {
    override fun invoke(it: EditProfileResponse): User = it.user.toProfile()
}
