/*
 * Function object that converts a VerifyEmailOldUserResponseEntity into a WrapperModel by
 * delegating to toWrapper.
 */
package app.user.repository

import app.user.model.WrapperModel
import app.user.mapper.toWrapper
import ui.VerifyEmailOldUserResponseEntity

private object PhotoDtoToDomainMapper : (VerifyEmailOldUserResponseEntity) -> WrapperModel {
    override fun invoke(it: VerifyEmailOldUserResponseEntity): WrapperModel = it.toWrapper()
}
