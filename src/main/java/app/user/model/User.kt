/*
 * Holds a user profile and derives its verification state once, when the object is built, from the
 * names, email, gender, birth date and isVerified. Equality and hashing use only ten fields. Two
 * users that differ only in, for example, language or preferredCity therefore compare equal.
 */
package app.user.model

import app.city2.City
import app.content.CommunicationLanguage
import java.time.LocalDateTime

/**
 * Represents the user data model.
 */
data class User(
    val id: Int,
    val email: String?,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val isVerified: Boolean?,
    val language: String?,
    val isCompleteProfile: Boolean?,
    val vistaMemberId: String?,
    val preferredCityId: Int?,
    val preferredCity: City?,
    val gender: Gender?,
    val communicationLanguageId: Int?,
    val createdAt: LocalDateTime?,
    val updatedAt: LocalDateTime?,
    val dateOfBirth: LocalDateTime?,
    val communicationLanguage: CommunicationLanguage?,
    val isEnablePushNotification: Boolean?
) {
    /**
     * The cases are checked in order. A null or blank first name, last name or email gives
     * NonCompleted. With both gender and birth date present, the result is Completed only if
     * isVerified is true. Otherwise it is Verified only if isVerified is true. A false or null
     * isVerified gives NonVerified. For example, full names and email, a gender, no birth date and
     * isVerified true give Verified.
     */
    val verificationStatus: VerificationStatus = when {
        firstName.isNullOrBlank() ||
            lastName.isNullOrBlank() ||
            email.isNullOrBlank() -> VerificationStatus.NonCompleted
        gender != null &&
            dateOfBirth != null ->
            if (isVerified == true) VerificationStatus.Completed else VerificationStatus.NonVerified
        else -> if (isVerified == true) VerificationStatus.Verified else VerificationStatus.NonVerified
    }

    // Equality considers only the profile fields, not the whole record
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return other is User && other.id == id &&
            other.email == email &&
            other.phoneNumber == phoneNumber &&
            other.firstName == firstName &&
            other.lastName == lastName &&
            other.dateOfBirth == dateOfBirth &&
            other.gender == gender &&
            other.photoUrl == photoUrl &&
            other.isVerified == isVerified &&
            other.communicationLanguageId == communicationLanguageId
    }

    /**
     * Hashes exactly the ten fields that equals compares, so equal users always share a hash.
     */
    override fun hashCode(): Int = listOf(
        id,
        email,
        phoneNumber,
        firstName,
        lastName,
        dateOfBirth,
        gender,
        photoUrl,
        isVerified,
        communicationLanguageId
    ).hashCode()
}
