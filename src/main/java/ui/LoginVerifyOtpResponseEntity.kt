/*
 * Serializable payload holding a user, a next login step, two required token strings and an email
 * that may be null.
 */
package ui

import app.user.LoginNextStep
import app.user.UserEntity
import kotlinx.serialization.Serializable

@Serializable
data class LoginVerifyOtpResponseEntity(
	val user: UserEntity,
	val next: LoginNextStep,
	val token: String,
	val refreshToken: String,
	val email: String?
)
