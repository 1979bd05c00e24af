/*
 * Holds registration fields for ObserveProfileUseCase; names and email are required, while birth
 * date, gender and image URL are optional.
 */
package user.usecases

import app.user.model.Gender
import java.time.LocalDate

data class SkipEmailVerificationUseCaseParams(
    val firstName: String,
    val lastName: String,
    val email: String,
    val dateOfBirth: LocalDate?,
    val gender: Gender?,
    val profileImageUrl: String?
)
