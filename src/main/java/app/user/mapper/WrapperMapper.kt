/*
 * Maps the old-user email verification response's user through toProfile into a WrapperModel.
 */
package app.user.mapper

import ui.VerifyEmailOldUserResponseEntity
import app.user.model.WrapperModel

fun VerifyEmailOldUserResponseEntity.toWrapper() = WrapperModel(
    user = user.toProfile(),
)
