/*
 * Holds the profile fields plus a required verification code, which UpdateProfileUseCase passes to
 * createAccount; birth date, gender and image URL may be null.
 */
package user.usecases

import app.user.model.Gender
import java.time.LocalDate

data class VerifyEmailCompleteProfileUseCaseParams(
    val firstName: String,
    val lastName: String,
    val email: String,
    val dateOfBirth: LocalDate?,
    val gender: Gender?,
    val profileImageUrl: String?,
    val code: String
)
