package app.auth.request

import app.serialization.LocalDateSerializer
import app.user.Gender
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * Profile details sent when the email verification step is skipped.
 */
@Serializable
@SerialName("com.example.data.user.requests.SkipEmailVerificationRequestBody")
data class SkipEmailVerificationRequestBody(
    val firstName: String?,
    val lastName: String?,
    @Serializable(with = LocalDateSerializer::class)
    val dateOfBirth: LocalDate?,
    val gender: Gender?,
    val email: String?,
    val photoUrl: String?
)
