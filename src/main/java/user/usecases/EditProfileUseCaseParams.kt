/*
 * Groups profile edits for ObserveCompleteProfileUseCase: both names are required, while birth
 * date, gender, avatar and image file may be null.
 */
package user.usecases

import app.model.Avatar
import app.user.model.Gender
import java.io.File
import java.time.LocalDate

data class EditProfileUseCaseParams(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: LocalDate?,
    val gender: Gender?,
    val avatar: Avatar?,
    val image: File?
)
